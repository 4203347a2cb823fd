/*
 * Closes the help web view screen when its back control is tapped.
 */
package com.app.cooler.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final HelpWebView activity;

    BackClickListener(HelpWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
