/*
 * Checks that a package added or removed broadcast goes from the manifest-declared ActionMonitor
 * receiver to ActionService. The service posts its start intent on the EventBus under
 * ActionService.SERVICE_URL and records the action per package in the InstalledAppStore. With no
 * active network the receiver starts nothing. The broadcast helper stands in for the system's
 * delivery and returns the service intent the receiver started, or null when it started none.
 */
package com.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.ads.bridge.InstalledAppStore;
import com.ads.bridge.track.ExcludeManager;
import com.calvetro.async.EventBus;
import com.calvetro.message.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers the broadcast as the system does, to the receivers the manifest declares for it. */
    private Intent broadcast(String action, String pkg) {
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one manifest receiver must match, and it must be ActionMonitor; otherwise
        // calling onReceive directly below would not match what the system does.
        assertEquals(1, receivers.size());
        assertEquals(ActionMonitor.class.getName(), receivers.get(0).activityInfo.name);
        // Cleared first, so the returned intent is the one this onReceive started and not one left
        // from an earlier call.
        shadowOf(app).clearStartedServices();
        new ActionMonitor().onReceive(app, intent);
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void aPackageChangeReachesTheServiceWhichPostsItAndStoresThePackage() {
        final List<Message> received = new ArrayList<Message>();
        // The service must post on this same bus held by the locator, or received stays empty.
        ServiceLocator.getInstance(EventBus.class, app).subscribe(ActionService.SERVICE_URL, received::add);

        for (String action : new String[] { Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED }) {
            Intent started = broadcast(action, "com.example.game");
            assertEquals(ActionService.class.getName(), app.getPackageManager().resolveService(started, 0).serviceInfo.name);
            Robolectric.buildService(ActionService.class, started).create().startCommand(0, 1);
            // Ten milliseconds of main-looper time let the posted message reach the subscriber
            // before the checks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));

            Message last = received.get(received.size() - 1);
            assertEquals(ActionService.SERVICE_URL, last.getTopic());
            assertSame(started, last.getData());
            ExcludeManager store = (ExcludeManager) ServiceLocator.getInstance(InstalledAppStore.class, app);
            // The store keeps the latest action per package: after the second pass, the removed
            // action has replaced the added one.
            assertEquals(action, store.entries.get("com.example.game"));
        }
        // One message per broadcast, with none repeated across the two passes.
        assertEquals(2, received.size());
    }

    @Test
    public void withoutANetworkTheReceiverOnlyLogs() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network info the receiver starts no service, so the helper returns null.
        assertNull(broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.game"));
    }
}
