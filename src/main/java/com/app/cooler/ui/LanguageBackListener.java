/*
 * Closes the language screen when its back control is tapped, and does nothing else.
 */
package com.app.cooler.ui;

import android.view.View;

class LanguageBackListener implements View.OnClickListener {
    final LanguageActivity activity;

    LanguageBackListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
