/*
 * Opens HelpWebView from the action bar's right button, sliding in from the right. No "WebContent"
 * extra is passed, and the result screen stays open beneath it.
 */
package com.app.cooler.ui.result;

import android.content.Intent;
import android.view.View;

import com.app.cooler.ui.HelpWebView;
import com.phone.cooler.android.R;

class HelpButtonClickListener implements View.OnClickListener {
    final CoolingActivity activity;

    HelpButtonClickListener(CoolingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.appContext,
                HelpWebView.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left);
    }
}
