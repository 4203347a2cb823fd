/*
 * Helpers shared by the ad library's tests. await polls a condition up to 500 times, sleeping 10
 * ms and idling the main looper each round, which is about 5 s plus looper work, and then asserts
 * the condition. dropRequests empties both the network queue and the load registry, and
 * reloadConfig calls it before fetching the configuration anew. registerPlacements and TestAdView
 * let the test placements show without real layouts, and Recorder turns callbacks into strings
 * that tests compare.
 */
package com.library.ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.duapps.ad.DuNativeAd;
import com.library.ad.core.AdEventCallback;
import com.library.ad.core.AdInfo;
import com.library.ad.core.AdLoader;
import com.library.ad.core.AdView;
import com.library.ad.core.LifecycleListener;
import com.library.ad.data.net.NetworkManager;
import com.library.ad.strategy.StrategyProvider;
import com.zendanex.adsdk.ad.AdItem;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the library's tests share: waiting for the stand-ins' answers, a view and a placement provider
 * for the test placements of src/test/resources/adlib, and a recorder of outcomes and events.
 */
public final class AdTestSupport {
    /**
     * Tests set the "ad.data" system property to this path.
     */
    public static final String TEST_DATA = "src/test/resources/adlib";

    private AdTestSupport() {
    }

    public static void await(BooleanSupplier done) {
        // Each round sleeps before idling, so main-looper work posted from background threads runs
        // on the test thread.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
            idle();
        }
        // The last check turns a timeout into an AssertionError.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Drops the requests under way, the app's own start-up fetch of the configuration among them,
     * so that no late answer lands in a test that sets the library's state; and forgets the ad loads
     * of earlier tests, whose answers may have gone with their main looper, so that no load of the
     * same unit waits for them.
     */
    public static void dropRequests() {
        // The filter matches every request, so every pending request is cancelled.
        NetworkManager.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().cancelAll(request -> true);
        try {
            // INSTANCE is static, so it is read with a null receiver; a renamed field fails the
            // test as an AssertionError.
            Field loads = Class.forName("com.library.ad.core.AdRequestRegistry").getDeclaredField("INSTANCE");
            Field requests = loads.getType().getDeclaredField("requests");
            loads.setAccessible(true);
            requests.setAccessible(true);
            ((Map<?, ?>) requests.get(loads.get(null))).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fetches the configuration of the run's ad data anew and waits for it.
     */
    public static void reloadConfig() {
        dropRequests();
        // The listener is added before loadConfig, so an update that arrives quickly is not
        // missed.
        List<Boolean> updated = new ArrayList<>();
        AdManager.getInstance().addListener(new com.library.ad.config.listener.BaseConfigListener() {
            @Override
            public void onConfigUpdated() {
                updated.add(true);
            }
        });
        AdManager.getInstance().loadConfig();
        // Any update counts; the listener stays registered after the wait.
        await(() -> !updated.isEmpty());
    }

    public static void idle() {
        // Runs all tasks due now on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers TestAdView for the DU and XM ads of the test placements.
     */
    public static void registerPlacements() {
        // These ids match the placements AdConfigTest shows.
        for (String placeId : new String[]{"s", "p", "sp", "pp", "f", "c", "i"}) {
            com.library.ad.strategy.StrategyManager.getInstance().registerProvider(new StrategyProvider() {
                @Override
                protected String getName() {
                    return placeId;
                }

                @Override
                protected Map<String, Class<? extends AdView>> getAdapterMap() {
                    Map<String, Class<? extends AdView>> views = new HashMap<>();
                    // Both source keys map to TestAdView; the request map is empty.
                    views.put("DU", TestAdView.class);
                    views.put("XM", TestAdView.class);
                    return views;
                }

                @Override
                protected Map<String, Map<Integer, Class<? extends AdLoader>>> getRequestMap() {
                    return new HashMap<>();
                }
            });
        }
    }

    /**
     * Shows the ad's title; a tap on a DU ad is its click.
     */
    public static class TestAdView extends AdView<Object> {
        public String title;

        public TestAdView(Context context) {
            super(context, "test");
        }

        @Override
        protected void inflateView() {
        }

        @Override
        protected int[] getViewIds() {
            return new int[0];
        }

        @Override
        protected void bindAd(Object ad) {
            // A DU ad is registered for interaction so a tap counts as its click; any other ad is
            // cast to AdItem, and anything else throws ClassCastException.
            if (ad instanceof DuNativeAd) {
                title = ((DuNativeAd) ad).getTitle();
                ((DuNativeAd) ad).registerViewForInteraction(this);
            } else {
                title = ((AdItem) ad).getHeadline();
            }
        }
    }

    public static class Recorder implements LifecycleListener, AdEventCallback {
        /**
         * Synchronized, because callbacks may come from ad threads while the test thread reads the
         * list.
         */
        public final List<String> events = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess() {
            events.add("success");
        }

        @Override
        public void onFailure() {
            events.add("failure");
        }

        @Override
        public void onClicked(AdInfo info, int from) {
            // The text is getPlaceId then getSourceName; AdConfigTest expects "clicked DU s", so
            // getPlaceId gives the source key and getSourceName the placement.
            events.add("clicked " + info.getPlaceId() + " " + info.getSourceName());
        }

        @Override
        public void onOpened(AdInfo info, int from) {
            events.add("opened " + info.getPlaceId() + " " + info.getSourceName());
        }

        @Override
        public void onClosed(AdInfo info, int from) {
            events.add("closed " + info.getPlaceId() + " " + info.getSourceName());
        }
    }
}
