/*
 * Exit confirmation dialog that hosts the exit ad. Constructing it registers a local receiver for
 * the close-dialog action, and onDismiss unregisters it. The content view holds an OK button and
 * an ad container, which ExitAdHelper.loadExitAdInto fills when the content is created. Touches
 * outside the dialog do not cancel it.
 */
package com.app.cooler.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;

import com.app.cooler.app.CoolerMasterApplication;
import com.app.cooler.core.BaseDialog;
import com.app.cooler.core.CommonUtils;
import com.app.cooler.core.EventTracker;
import com.phone.cooler.android.R;

class ExitDialog extends BaseDialog implements View.OnClickListener {

    private Activity activity;

    private BroadcastReceiver closeReceiver;

    ExitDialog(Activity activity) {
        super(activity);

        this.activity = activity;

        // Registration happens at construction, not on show; the matching unregister is in
        // onDismiss.
        closeReceiver = new DismissReceiver();

        LocalBroadcastManager.getInstance(CoolerMasterApplication.getInstance())
                .registerReceiver(closeReceiver, new IntentFilter(ExitAdHelper.CLOSE_DIALOG_ACTION));
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.dialog_main_exit, null);
    }

    @Override
    protected int getHorizontalMargin() {
        return CommonUtils.dpToPx(27.0F);
    }

    @Override
    protected void onContentViewCreated(View contentView) {

        findViewById(R.id.ok_button).setOnClickListener(this);

        ExitAdHelper.loadExitAdInto((LinearLayout) contentView.findViewById(R.id.ad_container));
    }

    @Override
    protected void onShown() {

        EventTracker.trackEvent("Exit Popup Show");
    }

    @Override
    public void onClick(View v) {

        // OK confirms the exit: the dialog closes and the host activity finishes.
        dismiss();
        activity.finish();
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {

        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        LocalBroadcastManager.getInstance(CoolerMasterApplication.getInstance()).unregisterReceiver(closeReceiver);
    }

    // Closes the dialog when an ad inside it has been clicked
    final class DismissReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Acts only while the activity is not finishing and the dialog is still showing; any
            // exception from dismiss is swallowed and leaves the dialog as it is.
            if (intent.getAction().equals(ExitAdHelper.CLOSE_DIALOG_ACTION) && !activity.isFinishing() && isShowing()) {

                try {
                    dismiss();
                } catch (Exception ignore) {}
            }
        }
    }
}
