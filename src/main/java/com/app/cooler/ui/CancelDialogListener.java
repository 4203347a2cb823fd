/*
 * Cancel button of the language dialog.
 */
package com.app.cooler.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the language dialog and keeps the language.
 */
class CancelDialogListener implements View.OnClickListener {
    final LanguageActivity activity;
    final AlertDialog dialog;

    CancelDialogListener(LanguageActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog closes; no language setting is written.
        dialog.dismiss();
    }
}
