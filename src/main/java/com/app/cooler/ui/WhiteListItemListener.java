/*
 * Recomputes after every check change whether any listed app is checked, then sets the remove
 * button's enabled state, its background and the tip text to match.
 */
package com.app.cooler.ui;

import com.phone.cooler.android.R;

/**
 * After each check change: the remove button works only while apps are checked, and the tip
 * shows how many are.
 */
class WhiteListItemListener implements AppListAdapter.AdapterSelectionListener {
    final WhiteListActivity activity;

    WhiteListItemListener(WhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged() {
        // A missing adapter or list counts as nothing checked, so the button stays disabled and
        // grey until the data arrive.
        boolean anyChecked = activity.adapter != null && activity.whiteApps != null
                && !activity.adapter.getCheckedApps(activity.whiteApps).isEmpty();
        activity.coolingButton.setEnabled(anyChecked);
        activity.backgroundView.setBackgroundDrawable(activity.getResources().getDrawable(
                anyChecked ? R.drawable.button_blue : R.drawable.button_ash_after_click));
        activity.updateTipsText();
    }
}
