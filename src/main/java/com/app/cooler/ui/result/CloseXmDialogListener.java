package com.app.cooler.ui.result;

import android.view.View;

import com.app.cooler.ad.FullScreenDialog;

/**
 * Dismisses the full-screen ad dialog whose close button was clicked.
 */
class CloseXmDialogListener implements View.OnClickListener {
    final FullScreenDialog dialog;
    final ResultAdListener2 owner;
    CloseXmDialogListener(ResultAdListener2 owner, FullScreenDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
