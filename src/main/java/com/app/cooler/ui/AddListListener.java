/*
 * Forwards AppListAdapter selection changes to AddListActivity by running an AddListUiRunnable on
 * the UI thread.
 */
package com.app.cooler.ui;

class AddListListener implements AppListAdapter.AdapterSelectionListener {
    final AddListActivity activity;

    AddListListener(AddListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged() {
        activity.runOnUiThread(new AddListUiRunnable(this));
    }
}
