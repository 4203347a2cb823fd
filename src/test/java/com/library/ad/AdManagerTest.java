/*
 * Tests how AdManager fetches its configuration. A good fetch fills placements 1 to 8 and
 * schedules an alarm for AdUpdateService. Without network, the fetch reports 20300 and waits for a
 * connectivity broadcast. A timeout gives 20301 and a retry one second later, and an answer
 * without placements gives 20303. A fetch that keeps failing gives 20304 three times and then
 * stops. AdManager is a singleton, so init clears its requests, scheduler, configuration, network
 * receiver and retry state. Each test's listener records 0 for an update and the code for a
 * failure.
 */
package com.library.ad;

import static com.library.ad.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.android.volley.TimeoutError;
import com.library.ad.config.listener.BaseConfigListener;
import com.library.ad.core.AdScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdManager manager = AdManager.getInstance();
    /**
     * Synchronized, because configuration callbacks may come from threads other than the test
     * thread.
     */
    private final List<Integer> outcomes = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void init() {
        AdServer.start();
        AdTestSupport.dropRequests();
        AdScheduler.clearAll();
        manager.adConfig = null;
        manager.networkReceiver = null;
        // Retries left by an earlier test would otherwise add outcomes to this one.
        manager.resetRetry();
        manager.addListener(new BaseConfigListener() {
            @Override
            public void onConfigUpdated() {
                outcomes.add(0);
            }

            @Override
            public void onConfigFailed(int code) {
                outcomes.add(code);
            }
        });
    }

    @After
    public void defaultData() {
        System.clearProperty("ad.data");
    }

    @Test
    public void theConfigFillsTheEightPlacementsAndSchedulesItsRefresh() {
        AdConfig.init(app, 106L, "test", false, false);
        await(() -> outcomes.contains(0));
        for (int placeId = 1; placeId <= 8; placeId++) {
            assertNotNull(manager.findPlace(String.valueOf(placeId)));
        }
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // The alarm's PendingIntent is unwrapped to its saved intent to see which service the
        // refresh starts.
        Intent refresh = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AdUpdateService.class.getName(), refresh.getComponent().getClassName());

        // Placement "4" only becomes ready once it is preloaded.
        assertFalse(AdConfig.isReady("4"));
        new AdConfig("4").preload();
        await(() -> AdConfig.isReady("4"));
    }

    @Test
    public void withoutNetworkTheConfigWaitsForIt() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        AdConfig.init(app, 106L, "test", false, false);
        // The failure is reported during init itself, before any request is made.
        assertEquals(Arrays.asList(20300), outcomes);

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        // The broadcast leads the manager to fetch again, now with a connected network.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> outcomes.contains(0));
        assertNotNull(manager.findPlace("1"));
    }

    @Test
    public void aTimeoutIsRetriedAndAnAnswerWithoutPlacementsFails() {
        ApplicationHolder.init(app, 0L, "106", false);
        // The timeout's failure is reported at once, and the retry is posted with a one-second
        // delay on the main looper.
        new AdConfigCallback(manager).onError(new TimeoutError());
        assertEquals(Arrays.asList(20301), outcomes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> outcomes.contains(0));

        // Data without placements makes the next fetch fail with 20303.
        System.setProperty("ad.data", "src/test/resources/adlib-bad");
        manager.loadConfig();
        await(() -> outcomes.contains(20303));
    }

    @Test
    public void aFirstFetchThatFailsThreeTimesStopsRetrying() {
        // The path does not exist, so every fetch fails with 20304.
        System.setProperty("ad.data", "src/test/resources/no-such-data");
        AdConfig.init(app, 106L, "test", false, false);
        await(() -> outcomes.size() == 1);
        // The first retry comes after one second and the second after two more; after the third
        // failure the count goes back to 0 and no configuration is kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> outcomes.size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> outcomes.size() == 3);
        assertEquals(Arrays.asList(20304, 20304, 20304), outcomes);
        assertEquals(0, manager.retryCount);
        assertTrue(manager.adConfig == null);
    }
}
