/*
 * Click handler that dismisses the full-screen dialog it was built with; every click calls dismiss
 * on that same dialog instance.
 */
package com.app.cooler.ui.result;

import android.view.View;

import com.app.cooler.ad.FullScreenDialog;

class CloseDuDialogListener implements View.OnClickListener {
    final FullScreenDialog dialog;
    final FullScreenAdCallback owner;
    CloseDuDialogListener(FullScreenAdCallback owner, FullScreenDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
