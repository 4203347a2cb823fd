/*
 * Robolectric test that, for each placement id from 1 to VIEWS.length, shows an AdConfig into a
 * fresh container and waits for an ad view to be added. It checks the view's class against the DU
 * or the XM column of VIEWS, taps it, and expects that placement's own callback to record the
 * click. The XM run points the "ad.data" property at another data directory before the config is
 * reloaded. The property is cleared after each test.
 */
package com.app.cooler.ad;

import static com.library.ad.AdTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.app.cooler.ad.du.CoolingResultDuNativeAdView;
import com.app.cooler.ad.du.CoolingResultKikaNativeAdView;
import com.app.cooler.ad.du.DuNativeHighTemperatureAdView;
import com.app.cooler.ad.du.ExitDuNativeAdView;
import com.app.cooler.ad.du.FullScreenDuNativeAdView;
import com.app.cooler.ad.du.FullScreenKikaNativeAdView;
import com.app.cooler.ad.du.MoreDuNativeAdView;
import com.app.cooler.ad.du.UnLockDuNativeAdView;
import com.app.cooler.ad.du.UninstallDuNativeAdView;
import com.app.cooler.ad.kika.ExitKikaNativeAdView;
import com.app.cooler.ad.kika.KikaNativeHighTemperatureAdView;
import com.app.cooler.ad.kika.MoreKikaNativeAdView;
import com.app.cooler.ad.kika.UnLockKikaNativeAdView;
import com.app.cooler.ad.kika.UninstallKikaNativeAdView;
import com.library.ad.AdConfig;
import com.library.ad.AdTestSupport;
import com.library.ad.core.AdEventCallback;
import com.library.ad.core.AdInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's eight placements as the app registers them at start-up, filled from the stand-in
 * servers' ad data: DU first, or XM when the data holds no DU ads.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacementsTest {
    /**
     * Row p−1 holds placement p's expected views, column 0 for DU and column 1 for XM; e.g.
     * placement 3 with source 1 expects MoreKikaNativeAdView.
     */
    private static final Class<?>[][] VIEWS = {
            {FullScreenDuNativeAdView.class, FullScreenKikaNativeAdView.class},
            {CoolingResultDuNativeAdView.class, CoolingResultKikaNativeAdView.class},
            {MoreDuNativeAdView.class, MoreKikaNativeAdView.class},
            {ExitDuNativeAdView.class, ExitKikaNativeAdView.class},
            {UninstallDuNativeAdView.class, UninstallKikaNativeAdView.class},
            {DuNativeHighTemperatureAdView.class, KikaNativeHighTemperatureAdView.class},
            {UnLockDuNativeAdView.class, UnLockKikaNativeAdView.class}};

    /**
     * A fully set-up activity, so views can be created and attached to a window.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Shared by all Recorders: each click appends its placement's name and the loop removes it
     * again, so the list is empty between placements.
     */
    private final List<String> clicks = new ArrayList<>();

    @After
    public void defaultData() {
        // Cleared so the XM data directory does not leak into tests that run afterwards.
        System.clearProperty("ad.data");
    }

    @Test
    public void eachPlacementShowsItsDuViewAndATapReachesItsListener() {
        showEachPlacement(0);
    }

    @Test
    public void withoutDuAdsEachPlacementShowsItsXmView() {
        // Must be set before showEachPlacement reloads the config.
        System.setProperty("ad.data", "src/test/resources/addata-xm");
        showEachPlacement(1);
    }

    private void showEachPlacement(int source) {
        // Reloaded so the current "ad.data" setting takes effect.
        AdTestSupport.reloadConfig();
        for (int place = 1; place <= VIEWS.length; place++) {
            FrameLayout container = new FrameLayout(activity);
            // A new content view per placement makes child 0 the view that this placement added.
            activity.setContentView(container);
            // The recorder's name is the placement id as text, which the final assert compares.
            new AdConfig(String.valueOf(place)).setAdEventCallback(new Recorder(clicks, "" + place)).show(container);
            // Ads arrive asynchronously; the loop waits until a view is added.
            await(() -> container.getChildCount() > 0);
            View view = container.getChildAt(0);
            assertEquals("placement " + place, VIEWS[place - 1][source], view.getClass());
            view.performClick();
            // Waiting for any click, then removing and comparing entry 0, catches a click reported
            // to the wrong placement's callback.
            await(() -> clicks.size() > 0);
            assertEquals(String.valueOf(place), clicks.remove(0));
        }
    }

    /**
     * Records clicks only; open and close events are ignored.
     */
    private static final class Recorder implements AdEventCallback {
        final List<String> clicks;
        final String name;

        Recorder(List<String> clicks, String name) {
            this.clicks = clicks;
            this.name = name;
        }

        @Override
        public void onClicked(AdInfo info, int index) {
            clicks.add(name);
        }

        @Override
        public void onOpened(AdInfo info, int index) {
        }

        @Override
        public void onClosed(AdInfo info, int index) {
        }
    }
}
