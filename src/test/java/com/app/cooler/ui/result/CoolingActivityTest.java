/*
 * Drives CoolingActivity through one full-mode run and one simple-mode start under Robolectric.
 * The full run starts from a check with two listed apps. It checks the snow view, the fan sound,
 * the header texts and the single saved record. It then lets the animation finish, closes the
 * full-screen ad dialog, follows the help cards to HelpWebView, and leaves through back to
 * MainActivity, carrying the temperature. The ad data property, the AdCache singleton and the tap
 * throttle are process-wide state, so they are set before the activity is built, and the property
 * is cleared after each test.
 */
package com.app.cooler.ui.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.cooler.ad.FullScreenDialog;
import com.app.cooler.ad.du.FullScreenKikaNativeAdView;
import com.app.cooler.core.CommonUtils;
import com.app.cooler.core.TapThrottle;
import com.app.cooler.data.RecordItem;
import com.app.cooler.ui.HelpWebView;
import com.app.cooler.ui.main.MainActivity;
import com.library.ad.AdTestSupport;
import com.phone.cooler.android.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import host.Phone;

@RunWith(RobolectricTestRunner.class)
public class CoolingActivityTest {
    /**
     * Used both to build the intents and to resolve the expected strings, so the assertions follow
     * the app's resources.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void defaultData() {
        // Without this, later tests in the same JVM would keep reading the cooling ad data instead
        // of their own.
        System.clearProperty("ad.data");
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the screen has no such view.
     */
    private static String text(CoolingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theResultAnimatesTellsAndRecordsTheCoolingThenShowsItsAdsOrHelpAndGoesBackWithTheTemperature() throws Exception {
        // With the choreographer paused, animation frames don't run on their own, so the test
        // decides when the cooling animation moves on.
        ShadowChoreographer.setPaused(true);
        // Every media source reports a 3000 ms duration and no preparation delay, so the fan sound
        // can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // no DU ads, an XM ad for the full-screen placement "1", none for the native placement "2"
        System.setProperty("ad.data", "src/test/resources/addata-cooling");
        // Setting the singleton to null makes the next use build a fresh cache, so ads cached by
        // earlier tests are not served here.
        ReflectionHelpers.setStaticField(Class.forName("com.library.ad.core.AdCache"), "instance", null);
        // Reloads after the property is set, so the configuration comes from the cooling data.
        AdTestSupport.reloadConfig();
        // Clears any tap time left by an earlier test in the same JVM.
        ReflectionHelpers.setStaticField(TapThrottle.class, "lastShortTap", 0L);
        // "fromcheck" true with "listsize" 2 and "currentstate" 1 gives the full mode, and the
        // title is prefixed with "2 ". "temperature" 43.0 comes back in the back intent checked
        // further down.
        Intent intent = new Intent(app, CoolingActivity.class).putExtra("fromcheck", true).putExtra("listsize", 2)
                .putExtra("currentstate", 1).putExtra("temperature", "43.0");
        ActivityController<CoolingActivity> controller = Robolectric.buildActivity(CoolingActivity.class, intent).setup();
        CoolingActivity screen = controller.get();

        assertNotNull("the snow of the full mode", screen.findViewById(R.id.fall_snow1));
        // The player appears asynchronously, so this polls up to 100 times with a 20 ms pause,
        // about 2 s, before asserting it plays.
        for (int i = 0; i < 100 && screen.mediaPlayer == null; i++) {
            Thread.sleep(20);
        }
        assertTrue("the fan sound", screen.mediaPlayer.isPlaying());
        assertEquals(View.GONE, screen.actionBar.getVisibility());
        assertEquals("2 " + app.getString(R.string.cooling_textshow1_closed_heatingapp), text(screen, R.id.cooling_head_title));
        assertEquals(app.getString(R.string.cooling_textshow2_wait5), text(screen, R.id.cooling_head_desc));
        List<RecordItem> log = CommonUtils.loadRecords(app);
        // One run saves exactly one record while the screen starts.
        assertEquals("the record for the log", 1, log.size());

        Phone.frames(20);
        // Focus comes only after twenty frames; the 4000 further frames carry the animation
        // through to the result view.
        controller.windowFocusChanged(true);
        Phone.frames(4000);
        assertEquals(View.VISIBLE, screen.resultView.getVisibility());
        // Once the animation ends, the player is released and its field set back to null.
        assertNull("the sound stops with the animation", screen.mediaPlayer);
        Phone.until(() -> ShadowDialog.getLatestDialog() instanceof FullScreenDialog, 5000);
        FullScreenDialog dialog = (FullScreenDialog) ShadowDialog.getLatestDialog();
        // The close button's grandparent is the native full-screen ad view, so the dialog holds
        // the ad of placement "1".
        assertTrue(dialog.findViewById(R.id.close_button).getParent().getParent() instanceof FullScreenKikaNativeAdView);
        dialog.findViewById(R.id.close_button).performClick();
        Phone.frames(100);
        assertFalse(dialog.isShowing());

        ViewGroup help = (ViewGroup) screen.findViewById(R.id.help_container);
        Phone.until(() -> help.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, help.getVisibility());
        // Placement "2" has no ad, so the native container stays empty and the help cards are
        // shown in its place.
        assertEquals("no native ad: the help cards", 0, ((ViewGroup) screen.findViewById(R.id.nativeAdContainer)).getChildCount());
        // The second card's button opens HelpWebView with "WebContent" "how"; the right-hand
        // header button opens HelpWebView too.
        help.getChildAt(1).findViewById(R.id.help_item_btn).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(HelpWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("how", page.getStringExtra("WebContent"));
        screen.findViewById(R.id.main_layout_btright).performClick();
        assertEquals(HelpWebView.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Back starts MainActivity with "backtemperature" equal to the extra the screen was given,
        // then finishes the screen.
        screen.findViewById(R.id.actionbar_layout_back).performClick();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("43.0", main.getStringExtra("backtemperature"));
        assertTrue(screen.isFinishing());

        // Simple mode with "currentstate" 8 and no "fromcheck" leaves out the snow, shows the
        // normal and nothing texts, and keeps the screen open.
        CoolingActivity simple = Robolectric.buildActivity(CoolingActivity.class, new Intent(app, CoolingActivity.class)
                .putExtra("simple", true).putExtra("currentstate", 8).putExtra("temperature", "30.0")).setup().get();
        assertNull("no snow in the simple mode", simple.findViewById(R.id.fall_snow1));
        assertEquals(app.getString(R.string.cooling_textshow1_normal), text(simple, R.id.cooling_head_title));
        assertEquals(app.getString(R.string.cooling_textshow2_nothing), text(simple, R.id.cooling_head_desc));
        assertFalse(simple.isFinishing());
    }
}
