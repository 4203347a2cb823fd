/*
 * Shows the result screen's interstitial through this package's AdLoader into a bare activity. It
 * checks that the ad opens in a FullScreenDialog and leaves the given container empty. A tap on
 * the ad view must log its click event, and the close button must dismiss the dialog. No ad data
 * property is set, so reloadConfig fetches the default configuration.
 */
package com.app.cooler.ui.result;

import static com.library.ad.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.app.cooler.ad.FullScreenDialog;
import com.app.cooler.ad.du.FullScreenDuNativeAdView;
import com.library.ad.AdTestSupport;
import com.phone.cooler.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest {

    @Test
    public void theResultScreensFullScreenAdOpensInItsDialogCountsATapAndItsCloseButtonDismissesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        activity.setContentView(container);

        AdTestSupport.reloadConfig();
        // This is com.app.cooler.ui.result.AdLoader, not the library's AdLoader; it only gets the
        // container.
        AdLoader.loadInterstitialAd(container);
        await(() -> ShadowDialog.getLatestDialog() instanceof FullScreenDialog);
        FullScreenDialog dialog = (FullScreenDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("the ad is shown in the dialog, not in the container", 0, container.getChildCount());

        // The close button sits two levels inside the ad view, so two getParent calls reach the
        // view; the cast fails if another view type shows.
        FullScreenDuNativeAdView adView = (FullScreenDuNativeAdView) dialog.findViewById(R.id.close_button).getParent().getParent();
        adView.performClick();
        // The click event reaches the log asynchronously, so await polls the captured log lines
        // until the expected message appears.
        await(() -> ShadowLog.getLogsForTag("TCAgent").stream().anyMatch(log -> log.msg.contains("Result Page Baidu Full Ad Click")));

        dialog.findViewById(R.id.close_button).performClick();
        await(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
    }
}
