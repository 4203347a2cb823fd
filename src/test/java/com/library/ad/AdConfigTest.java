/*
 * Runs AdConfig placements against the test data of src/test/resources/adlib, with AdServer
 * answering the requests. The setup resets the library's shared state in order: it starts the
 * server, drops requests in flight, points the ad data at the test data and initializes the SDK
 * manager. It then registers TestAdView providers, clears the scheduler and forgets the old
 * configuration. Only then does it call AdConfig.init and wait for placement "s", and last it
 * builds the activity and its container. The tests cover strategy outcomes, reported events,
 * preloaded ads and their expiry, an interstitial activity, an AdmobNativeBaseAdView binding, and
 * a destroyed activity.
 */
package com.library.ad;

import static com.library.ad.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeContentAd;

import com.library.ad.AdTestSupport.Recorder;
import com.library.ad.AdTestSupport.TestAdView;
import com.library.ad.core.AdScheduler;
import com.library.ad.strategy.view.AdmobNativeBaseAdView;
import com.phone.cooler.android.R;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import standin.AdServer;
import standin.InterstitialActivity;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty recorder.
     */
    private final Recorder recorder = new Recorder();
    private ActivityController<Activity> activity;
    private FrameLayout container;

    @Before
    public void init() {
        AdServer.start();
        AdTestSupport.dropRequests();
        System.setProperty("ad.data", AdTestSupport.TEST_DATA);
        com.zendanex.adsdk.ad.AdManager.init(app);
        AdTestSupport.registerPlacements();
        AdScheduler.clearAll();
        // Clearing the configuration makes AdConfig.init fetch anew rather than keep one left by
        // an earlier test.
        AdManager.getInstance().adConfig = null;
        AdConfig.init(app, 106L, "test", false, false);
        // Placement "s" appearing is the sign that the new configuration is in place.
        await(() -> AdManager.getInstance().findPlace("s") != null);
        activity = Robolectric.buildActivity(Activity.class).setup();
        container = new FrameLayout(activity.get());
        activity.get().setContentView(container);
    }

    @After
    public void defaultData() {
        System.clearProperty("ad.data");
    }

    @Test
    public void eachStrategyShowsTheFirstFillAndFailsWhenNoSourceFills() {
        // Each run shows a placement and waits for success or failure. For "s", the first source
        // has no fill and the next one shows "Ice Cube".
        assertEquals("the first source has no fill, the next one is shown", "Ice Cube", run("s"));
        assertEquals("parallel: DU has no fill, Kika fills", "Kika Fan", run("p"));
        assertEquals("serial, then the rest in parallel", "Ice Cube", run("sp"));
        assertEquals("a failed parallel pair, then the next group", "Snow Globe", run("pp"));
        assertEquals(null, run("f"));
        // "f" fills from no source, so the container stays empty and the last recorded event is a
        // failure.
        assertEquals("failure", recorder.events.get(recorder.events.size() - 1));
        // An unknown placement also ends in a failure event; otherwise run's await would time out.
        assertEquals("no placement in the configuration", null, run("none"));
    }

    @Test
    public void aShownAdReportsItsImpressionAndClickToTheAdConfigListener() {
        run("s");
        TestAdView view = (TestAdView) container.getChildAt(0);
        view.performClick();
        // The opened event comes before success, and the click on the DU-backed TestAdView comes
        // after.
        assertEquals(Arrays.asList("opened DU s", "success", "clicked DU s"), recorder.events);
    }

    @Test
    public void aPreloadedAdServesItsShowCountUntilItExpires() throws Exception {
        assertFalse(AdConfig.isReady("c"));
        // "c" can be shown twice after one preload: the first show leaves it ready, and the second
        // uses it up.
        new AdConfig("c").preload();
        await(() -> AdConfig.isReady("c"));
        new AdConfig("c").show(container);
        assertEquals(1, container.getChildCount());
        assertTrue("one more show is left", AdConfig.isReady("c"));
        new AdConfig("c").show(container);
        assertEquals(2, container.getChildCount());
        assertFalse(AdConfig.isReady("c"));

        new AdConfig("c").preload();
        await(() -> AdConfig.isReady("c"));
        // Real time passes here, not looper time, and after 1.1 s the preloaded ad no longer
        // counts as ready.
        Thread.sleep(1100);
        assertFalse("its cache time ran out", AdConfig.isReady("c"));
    }

    @Test
    public void anInterstitialIsShownFullScreenAndReportsOpenClickAndClose() {
        new AdConfig("i").setAdEventCallback(recorder).show(container);
        // The interstitial is started from the application, so the test waits on the application's
        // started activities.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), intent.getComponent().getClassName());
        // The container is hidden while the interstitial covers the screen.
        assertEquals(ViewGroup.GONE, container.getVisibility());
        ActivityController<InterstitialActivity> interstitial = Robolectric.buildActivity(InterstitialActivity.class, intent).setup();
        ((ViewGroup) interstitial.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // A tap on the interstitial's first content view counts as the click, and destroying the
        // activity reports the close.
        interstitial.destroy();
        assertEquals(Arrays.asList("opened AM i", "clicked AM i", "closed AM i"), recorder.events);
    }

    @Test
    public void anAdmobContentAdBindsInALayoutWithoutAnIconView() throws Exception {
        // Uses the ad_native_content layout and returns View.NO_ID for the icon, so binding must
        // not depend on an icon view.
        AdmobNativeBaseAdView view = new AdmobNativeBaseAdView(activity.get()) {
            @Override
            protected int[] getViewIds() {
                return new int[]{R.layout.ad_native_content};
            }

            @Override
            protected int getIconId() {
                return View.NO_ID;
            }
        };
        // The pair's first member is null; the content ad carries only a headline, which must
        // reach ad_headline.
        view.onBindData(new Pair<>(null, new NativeContentAd(new JSONObject().put("headline", "Ice Cube"), null)));
        assertEquals("Ice Cube", ((TextView) view.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void aDestroyedActivityGetsNoAdAndTheAdIsCached() {
        new AdConfig("s").setLifecycleListener(recorder).show(container);
        // The activity is destroyed before the ad arrives, so the ad is cached for "s" instead of
        // shown, and no lifecycle event is sent.
        activity.destroy();
        await(() -> AdConfig.isReady("s"));
        assertEquals(0, container.getChildCount());
        assertTrue(recorder.events.isEmpty());
    }

    /**
     * Shows the placement in the container; the title of the ad shown, or null.
     */
    private String run(String placeId) {
        container.removeAllViews();
        // The recorder keeps earlier runs' events, so only events after this index count as this
        // run's outcome.
        int outcomes = recorder.events.size();
        new AdConfig(placeId).setAdEventCallback(recorder).setLifecycleListener(recorder).show(container);
        await(() -> recorder.events.subList(outcomes, recorder.events.size()).stream()
                .anyMatch(event -> event.equals("success") || event.equals("failure")));
        // An empty container means no ad, giving null; otherwise the first child must be a
        // TestAdView or the cast fails.
        return container.getChildCount() == 0 ? null : ((TestAdView) container.getChildAt(0)).title;
    }
}
