/*
 * Drives the application's start-up and the splash screen under Robolectric. The first test checks
 * what creating the application leaves behind: an init log line, a receiver for the time-consuming
 * action and the saved version name. It then feeds two launcher entries to the package manager to
 * see that only the non-system one is stored. Finally it clears the monitor singleton, so only the
 * splash's delayed work can register a new monitor. The second test expects the saved language to
 * be applied and the main screen to open only after two seconds of looper time.
 */
package com.app.cooler.app;

import static com.library.ad.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.app.cooler.monitor.AppMonitor;
import com.app.cooler.ui.WelcomeActivity;
import com.app.cooler.ui.main.MainActivity;
import com.app.cooler.utils.AppSettings;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * The application Robolectric built for this run; both tests and the helpers read their
     * shadows from it.
     */
    private final CoolerMasterApplication app = (CoolerMasterApplication) RuntimeEnvironment.getApplication();

    @After
    public void autoLanguage() {
        // Settings outlive a test, so the "es" written by the splash test would otherwise reach
        // later tests.
        AppSettings.setLanguage("Auto");
    }

    @Test
    public void theApplicationSetsUpStoresLauncherUserAppsAndTheSplashBroadcastRefreshesTheAppMonitor() throws Exception {
        assertTrue(ShadowLog.getLogsForTag("TCAgent").stream().anyMatch(log -> log.msg.equals("init " + app.getPackageName())));
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(CoolerMasterApplication.ACTION_TIME_CONSUMING)).get(0) instanceof AppEventReceiver);
        // The version name is written later than creation, so the check waits for it instead of
        // reading once.
        await(() -> "1.0".equals(AppSettings.getSavedVersionName()));

        addLauncherApp("com.example.notes", 0);
        addLauncherApp("com.example.dialer", ApplicationInfo.FLAG_SYSTEM);
        // The scan should store the user app under the "app_info" preferences and skip the one
        // flagged FLAG_SYSTEM.
        app.scanLauncherApps();
        SharedPreferences saved = app.getSharedPreferences("app_info", 0);
        assertTrue(saved.contains("com.example.notes"));
        assertFalse(saved.contains("com.example.dialer"));

        // Clearing the private static instance by reflection means any AppMonitor receiver seen
        // afterwards was registered by the splash.
        Field monitor = AppMonitor.class.getDeclaredField("instance");
        monitor.setAccessible(true);
        monitor.set(null, null);
        int launches = AppSettings.getLaunchCount();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // At 2900 ms the monitor is still absent; the next 100 ms reach 3000 ms, after which it
        // appears and the launch count has grown by exactly one.
        idle(2900);
        assertFalse(hasAppMonitor());
        idle(100);
        await(this::hasAppMonitor);
        assertEquals(launches + 1, AppSettings.getLaunchCount());
    }

    @Test
    public void theSplashAppliesTheSavedLanguageAndOpensTheMainScreenAfterTwoSeconds() {
        AppSettings.setLanguage("es");
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals("es", app.getResources().getConfiguration().locale.getLanguage());
        idle(1900);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        idle(100);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    /**
     * Registers a launcher resolution whose ApplicationInfo carries the given flags; 0 makes it a
     * user app, FLAG_SYSTEM a system one.
     */
    private void addLauncherApp(String packageName, int flags) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.activityInfo.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    /**
     * True once any receiver registered on the application is an AppMonitor.
     */
    private boolean hasAppMonitor() {
        return shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof AppMonitor);
    }

    /**
     * Moves the main looper's clock forward and runs every task that falls due in that time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
