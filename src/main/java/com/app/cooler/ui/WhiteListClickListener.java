/*
 * Dispatches the whitelist screen's taps by view id. Removal edits AppSettings at once but leaves
 * the list rows in place for the delayed refresh to drop.
 */
package com.app.cooler.ui;

import android.content.Intent;
import android.view.View;

import com.app.cooler.data.Application;
import com.app.cooler.utils.AppSettings;
import com.phone.cooler.android.R;

/**
 * Back hands the released apps back and closes the whitelist; the right button opens the add
 * screen; the remove button takes the checked apps off the whitelist.
 */
class WhiteListClickListener implements View.OnClickListener {
    final WhiteListActivity activity;

    WhiteListClickListener(WhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_back:
                // Saved before finish, so the released packages are handed back while the activity
                // is still running.
                activity.saveSelection();
                activity.finish();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.main_layout_btright:
                activity.startActivity(new Intent(activity, AddListActivity.class));
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.main_textView_btcooling:
                // Before the adapter exists there is nothing checked to remove.
                if (activity.adapter == null) {
                    break;
                }
                for (Application app : activity.adapter.getCheckedApps(activity.whiteApps)) {
                    AppSettings.removeFromWhiteList(app.packageName);
                    // Kept free of duplicates, so an app released twice in one visit appears only
                    // once.
                    if (!activity.selectedPackages.contains(app.packageName)) {
                        activity.selectedPackages.add(app.packageName);
                    }
                    // Set only inside the loop, so a tap with nothing checked marks no change.
                    activity.changed = true;
                }
                // The rows stay until DelayedAdapterRefresh runs after the delay of 300 and drops
                // the apps that are no longer reported as excluded.
                WhiteListActivity.postAdapterRefresh(activity, activity.adapter, 300);
                break;
            default:
                break;
        }
    }
}
