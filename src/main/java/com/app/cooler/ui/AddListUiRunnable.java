/*
 * Brings the add screen's button state in line with the current check boxes.
 */
package com.app.cooler.ui;

import com.phone.cooler.android.R;

/**
 * Refreshes the add screen after a check change: the tip with the count, and the add button,
 * which works only while apps are checked.
 */
class AddListUiRunnable implements Runnable {
    final AddListListener listener;

    AddListUiRunnable(AddListListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AddListActivity activity = listener.activity;
        // Null adapter or list counts as nothing checked, so the button stays disabled until the
        // list is built.
        boolean anyChecked = activity.adapter != null && activity.applications != null
                && !activity.adapter.getCheckedApps(activity.applications).isEmpty();
        // Disabling the button keeps an empty selection from being added, and the grey background
        // marks it as inactive.
        activity.addButton.setEnabled(anyChecked);
        activity.buttonBackground.setBackgroundDrawable(activity.getResources().getDrawable(
                anyChecked ? R.drawable.button_blue : R.drawable.button_ash_after_click));
        // Called last, so the tip is refreshed after the button.
        activity.updateTips();
    }
}
