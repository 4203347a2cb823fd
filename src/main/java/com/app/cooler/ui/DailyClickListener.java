/*
 * Click handler of the cooling log screen. Any view other than the clean button closes the screen.
 */
package com.app.cooler.ui;

import android.view.View;

import com.app.cooler.core.CommonUtils;
import com.phone.cooler.android.R;

/**
 * Back closes the cooling log; the clean button empties it.
 */
class DailyClickListener implements View.OnClickListener {
    final DailyActivity activity;

    DailyClickListener(DailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.main_textView_btcooling) {
            activity.finish();
            return;
        }
        // Clears the stored records first, then the list in memory, so the screen never shows
        // records that are already gone.
        CommonUtils.clearRecords(activity.getApplicationContext());
        if (activity.records != null) {
            activity.records.clear();
        }
        // Both null checks keep a clean before the list is built from failing.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        // Puts the screen in the empty state right away, without reloading: empty message shown,
        // clean button disabled, log button hidden.
        activity.emptyTextView.setVisibility(View.VISIBLE);
        activity.coolingButton.setEnabled(false);
        activity.findViewById(R.id.log_button).setVisibility(View.GONE);
    }
}
