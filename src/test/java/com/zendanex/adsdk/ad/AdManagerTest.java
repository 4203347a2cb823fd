package com.zendanex.adsdk.ad;

import static com.library.ad.AdTestSupport.await;
import static com.library.ad.AdTestSupport.idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for every test method, so no result carries over from one
     * test to the next.
     */
    private final Recorder recorder = new Recorder();

    @BeforeClass
    public static void startServer() {
        AdServer.start();
    }

    @Before
    public void init() {
        AdManager.init(this.app);
    }

    @After
    public void defaultData() {
        // Only the failure test sets ad.data; clearing it here keeps that setting from reaching
        // later tests.
        System.clearProperty("ad.data");
    }

    @Test
    public void oneAdAndAListLoadFromTheServerAndTheListIsMarkedPreloaded() {
        AdRequestFactory.AdRequestBuilder builder = AdRequestFactory.newBuilderForPlacement("1").setExtra("w100").setFormat("1200x628");
        AdManager.load(builder, (AdCallbacks.SingleCallback)this.recorder);
        await(() -> this.recorder.ad != null);
        assertEquals("Snow Timer", this.recorder.ad.getAppName());
        assertEquals("kika-101", this.recorder.ad.getAdId());
        // Each format asked for becomes an extras key whose value is an image URL under the
        // server's base URL.
        assertEquals(System.getProperty(AdManager.SERVER_URL) + "img/cover1.png", this.recorder.ad.getExtras().get("1200x628"));

        // The same builder, now with a count of 2, goes through the batch callback instead.
        AdManager.load(builder.setCount(2), (AdCallbacks.BatchCallback)this.recorder);
        await(() -> this.recorder.ads != null);
        assertEquals(2, this.recorder.ads.size());
        for(AdItem ad : this.recorder.ads) {
            // Every ad of the batch has PRELOAD_CACHE as its id; that is how the test sees the
            // list as preloaded.
            assertEquals("PRELOAD_CACHE", ad.getAdId());
        }
    }

    @Test
    public void theBuilderValuesReachTheRequest() throws Exception {
        AdRequestFactory.AdRequestBuilder builder = AdRequestFactory.newBuilderForPlacement("7").setExtra("w100").setFormat("1200x628").setCategory("games").setCount(3);
        // buildRequest is called directly with the builder's count, and its string form is parsed
        // as a URI so its parts can be read.
        Uri uri = Uri.parse(AdManager.instance.buildRequest(this.app, builder, builder.getCount()).toString());
        // Without its query, the URL is the server base plus list; the count becomes limit, and
        // the builder's fields go into the JSON of the req parameter.
        assertEquals(System.getProperty(AdManager.SERVER_URL) + "list", uri.buildUpon().clearQuery().build().toString());
        assertEquals("3", uri.getQueryParameter("limit"));
        JSONObject req = new JSONObject(uri.getQueryParameter("req"));
        assertEquals("7", req.getString("obj_id"));
        assertEquals("1200x628", req.getString("size"));
        assertEquals("w100", req.getString("icon_size"));
        assertEquals("games", req.getString("category"));
    }

    @Test
    public void emptyBadInstalledAndOfflineAnswersFailWithTheirCodes() {
        // With ad.data set, each of these placements fails with its own code; failureOf waits for
        // each one separately.
        System.setProperty("ad.data", "src/test/resources/addata");
        assertEquals("an empty answer is no fill", 1001, failureOf("empty"));
        assertEquals(1002, failureOf("bad"));
        assertEquals("the only ad is of an installed app", 1003, failureOf("installed"));
        // A disconnected Wi-Fi network as the active one makes the load fail with 1005, even for
        // placement 1, which loads in the first test.
        shadowOf(this.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(1005, failureOf("1"));
    }

    @Test
    public void aTapReportsTheClickAndOpensTheStoreLinkOrElseTheFallback() throws Exception {
        AdManager.load(AdRequestFactory.newBuilderForPlacement("1"), (AdCallbacks.SingleCallback)this.recorder);
        await(() -> this.recorder.ad != null);
        AdItem ad = this.recorder.ad;
        WebView webView = tap(ad);
        assertEquals("sample ad clicked > " + ad.getLandingUrl(), this.recorder.clicked);
        assertEquals(ad.getLandingUrl(), shadowOf(webView).getLastLoadedUrl());
        // The WebView follows the landing page's redirect.
        HttpURLConnection connection = (HttpURLConnection)new URL(ad.getLandingUrl()).openConnection();
        // Redirects are turned off so the Location header can be read and handed to the WebView
        // client by hand; the client returns true, taking over that URL itself.
        connection.setInstanceFollowRedirects(false);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, connection.getHeaderField("Location")));
        // Lets the activity start caused by the redirect run before it is read.
        idle();
        assertEquals("market://details?id=com.example.snowtimer", shadowOf(this.app).getNextStartedActivity().getDataString());
        assertEquals("sample ad opened > " + ad.getLandingUrl(), this.recorder.opened);

        // An ad with no store redirect: its landing URL is a plain image, so only the fallback can
        // open.
        AdItem plain = new AdItem();
        plain.setLandingUrl(System.getProperty(AdManager.SERVER_URL) + "img/icon1.png");
        webView = tap(plain);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, plain.getLandingUrl());
        // One second of looper time after the page finishes is enough for the fallback to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("http://portal.example/list", shadowOf(this.app).getNextStartedActivity().getDataString());
    }

    private WebView tap(AdItem ad) {
        View view = new View(this.app);
        // Binding and then clicking each leave work on the main looper, so idle follows both; the
        // handler AdManager keeps for the ad holds the WebView the click loaded.
        AdManager.bindClick(ad, view, this.recorder);
        idle();
        view.performClick();
        idle();
        return AdManager.instance.getHandler(ad).webView;
    }

    private int failureOf(String placement) {
        // Reset to 0 so that await waits for this load's failure; this relies on every failure
        // code being nonzero.
        this.recorder.code = 0;
        AdManager.load(AdRequestFactory.newBuilderForPlacement(placement), (AdCallbacks.SingleCallback)this.recorder);
        await(() -> this.recorder.code != 0);
        return this.recorder.code;
    }

    /**
     * Keeps the last value passed to each callback; await reads these fields from the test thread.
     */
    private static final class Recorder implements AdCallbacks.SingleCallback, AdCallbacks.BatchCallback, AdCallbacks.ClickCallback {
        AdItem ad;
        List<AdItem> ads;
        int code;
        String clicked;
        String opened;

        @Override
        public void onSuccess(AdItem ad) {
            this.ad = ad;
        }

        @Override
        public void onSuccess(List<AdItem> ads) {
            this.ads = ads;
        }

        @Override
        public void onFailure(String message, int code) {
            this.code = code;
        }

        @Override
        public void onClicked(String message) {
            this.clicked = message;
        }

        @Override
        public void onOpened(String message) {
            this.opened = message;
        }
    }
}
