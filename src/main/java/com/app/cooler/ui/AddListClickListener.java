/*
 * Handles both buttons of the add-to-whitelist screen. Only the add button saves the checked apps
 * to the whitelist; every other view just closes the screen with a fade.
 */
package com.app.cooler.ui;

import android.view.View;

import com.app.cooler.data.Application;
import com.app.cooler.utils.AppSettings;
import com.phone.cooler.android.R;

/**
 * The add button puts the checked apps on the whitelist and returns to it; back returns without
 * adding.
 */
class AddListClickListener implements View.OnClickListener {
    final AddListActivity activity;

    AddListClickListener(AddListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The adapter check keeps a click that comes before the list is built from failing; the
        // screen still closes.
        if (v.getId() == R.id.main_textView_btcooling && activity.adapter != null) {
            for (Application app : activity.adapter.getCheckedApps(activity.applications)) {
                // Each package is saved one by one; which apps are checked comes from the
                // isChecked flags the adapter keeps.
                AppSettings.addWhitelistPackage(app.packageName);
            }
        }
        activity.finish();
        // Must follow finish to replace the default close animation with a fade.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
