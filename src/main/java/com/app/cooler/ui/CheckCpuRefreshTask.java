/*
 * Recomputes the check-CPU screen's controls from the activity's application list, running on the
 * UI thread. It counts checked entries to enable or grey out both bottom buttons. It then writes
 * the text chosen by activity.state: states 1 and 2 put a checked count into a tip, 3 and 4 show
 * the bare count, and 7 shows a special tip.
 */
package com.app.cooler.ui;

import com.app.cooler.data.Application;
import com.phone.cooler.android.R;

class CheckCpuRefreshTask implements Runnable {
    private final CheckCpuCallback callback;

    CheckCpuRefreshTask(CheckCpuCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null application list leaves the count at 0, so both buttons are greyed out.
        int checkedCount = 0; // 记录选中项数量
        if (callback.activity.applications != null) {
            for (Application applicationInfo : callback.activity.applications) {
                if (applicationInfo.isChecked) {
                    checkedCount++;
                }
            }
        }
        if (checkedCount > 0) {
            callback.activity.cleanButton.setEnabled(true); // 释放底部按钮
            callback.activity.coolingButton.setEnabled(true);

            // The blue background goes only on a button that is currently shown, while the grey
            // one below goes on both backgrounds whether shown or not.
            if (callback.activity.coolingButton.isShown()) {
                callback.activity.singleButtonBackground.setBackgroundDrawable(callback.activity.getResources().getDrawable(R.drawable.button_blue_style));
            }
            if (callback.activity.cleanButton.isShown()) {
                callback.activity.cleanButtonBackground.setBackgroundDrawable(callback.activity.getResources().getDrawable(R.drawable.button_blue_style));
            }
        } else {
            //Button置灰
            callback.activity.cleanButton.setEnabled(false);
            callback.activity.coolingButton.setEnabled(false);
            callback.activity.singleButtonBackground.setBackgroundDrawable(callback.activity.getResources().getDrawable(R.drawable.button_ash_after_click));
            callback.activity.cleanButtonBackground.setBackgroundDrawable(callback.activity.getResources().getDrawable(R.drawable.button_ash_after_click));
        }

        // These counts come from adapter.getCheckedApps, not from checkedCount above, and reach
        // the string as text; for example, three checked apps give "3".
        if (callback.activity.state == 1) {
            callback.activity.tipsTextView.setText(callback.activity.getResources().getString(R.string.checkcpu_tips_clean, (callback.activity.adapter.getCheckedApps(callback.activity.applications)).size() + ""));
        } else if (callback.activity.state == 2) {
            callback.activity.tipsTextView.setText(callback.activity.getResources().getString(R.string.checkcpu_tips_optimize, (callback.activity.adapter.getCheckedApps(callback.activity.applications)).size() + ""));
        }
        // States 3 and 4 replace the tip with just the number in numberTextView.
        if (callback.activity.state == 3 || callback.activity.state == 4) {
            callback.activity.numberTextView.setText((callback.activity.adapter.getCheckedApps(callback.activity.applications)).size() + "");
        }
        if (callback.activity.state == 7) {
            // If filterApps leaves any app, the checked-special tip shows. Otherwise the tip
            // carries the full list size; for example, 4 apps with none left after filtering show
            // "4".
            if (callback.activity.filterApps(callback.activity.applications) != null && callback.activity.filterApps(callback.activity.applications).size() > 0) {
                callback.activity.tipsTextView.setText(callback.activity.getResources().getString(R.string.checkcpu_tips_special_checked));
            } else {
                callback.activity.tipsTextView.setText(callback.activity.getResources().getString(R.string.checkcpu_tips_special, callback.activity.applications.size() + ""));
            }
        }
    }
}
