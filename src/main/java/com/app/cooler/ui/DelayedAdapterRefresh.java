/*
 * Runs as a posted task after the remove button is tapped: it prunes the shared whiteApps list
 * against AppSettings, redraws the list, and has the activity's selection listener recheck the
 * button and the tips.
 */
package com.app.cooler.ui;

import android.view.View;

import com.app.cooler.utils.AppSettings;
import com.phone.cooler.android.R;

/**
 * Drops the apps that are no longer on the whitelist from the list and refreshes the screen,
 * once the remove button's ripple has played.
 */
class DelayedAdapterRefresh implements Runnable {
    final WhiteListActivity activity;
    final AppListAdapter adapter;

    DelayedAdapterRefresh(WhiteListActivity activity, AppListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Walks backwards so a removal only shifts entries already visited; with [A, B, C],
        // removing B at index 1 still leaves A at index 0 for the next step.
        for (int i = activity.whiteApps.size() - 1; i >= 0; i--) {
            if (!AppSettings.isPackageExcluded(activity.whiteApps.get(i).packageName)) {
                activity.whiteApps.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
        activity.adapterListener.onSelectionChanged();
        if (activity.whiteApps.isEmpty()) {
            activity.buttonLayout.setVisibility(View.GONE);
            activity.emptyText.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.whitelist_tipslayout).setVisibility(View.GONE);
        }
    }
}
