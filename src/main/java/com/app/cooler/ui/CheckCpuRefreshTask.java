package com.app.cooler.ui;

import com.app.cooler.data.Application;
import com.phone.cooler.android.R;

/**
 * Keeps the buttons and tip text in step with how many apps are checked in the activity's list.
 */
class CheckCpuRefreshTask implements Runnable {
    private final CheckCpuCallback outer;

    CheckCpuRefreshTask(CheckCpuCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        int checkedrember = 0; // 记录选中项数量
        if (outer.activity.applications != null) {
            for (Application applicationInfo : outer.activity.applications) {
                if (applicationInfo.isChecked) {
                    checkedrember++;
                }
            }
        }
        // One checked app is enough to enable both buttons. A null or empty list counts as none
        // and greys them.
        if (checkedrember > 0) {
            outer.activity.cleanButton.setEnabled(true); // 释放底部按钮
            outer.activity.coolingButton.setEnabled(true);

            // Only a visible button gets the blue background, while greying applies to both either
            // way.
            if (outer.activity.coolingButton.isShown()) {
                outer.activity.singleButtonBackground.setBackgroundDrawable(outer.activity.getResources().getDrawable(R.drawable.button_blue_style));
            }
            if (outer.activity.cleanButton.isShown()) {
                outer.activity.cleanButtonBackground.setBackgroundDrawable(outer.activity.getResources().getDrawable(R.drawable.button_blue_style));
            }
        } else {
            //Button置灰
            outer.activity.cleanButton.setEnabled(false);
            outer.activity.coolingButton.setEnabled(false);
            outer.activity.singleButtonBackground.setBackgroundDrawable(outer.activity.getResources().getDrawable(R.drawable.button_ash_after_click));
            outer.activity.cleanButtonBackground.setBackgroundDrawable(outer.activity.getResources().getDrawable(R.drawable.button_ash_after_click));
        }

        // Modes 1 and 2 put the checked count into a tip sentence, 3 and 4 show the bare number,
        // and 7 has its own tip. Other modes leave the text as it was.
        if (outer.activity.state == 1) {
            outer.activity.tipsTextView.setText(outer.activity.getResources().getString(R.string.checkcpu_tips_clean, (outer.activity.adapter.getCheckedApps(outer.activity.applications)).size() + ""));
        } else if (outer.activity.state == 2) {
            outer.activity.tipsTextView.setText(outer.activity.getResources().getString(R.string.checkcpu_tips_optimize, (outer.activity.adapter.getCheckedApps(outer.activity.applications)).size() + ""));
        }
        if (outer.activity.state == 3 || outer.activity.state == 4) {
            outer.activity.numberTextView.setText((outer.activity.adapter.getCheckedApps(outer.activity.applications)).size() + "");
        }
        if (outer.activity.state == 7) {
            // In mode 7 a non-empty filtered list shows the checked tip. Otherwise the tip shows
            // the full list size.
            if (outer.activity.filterApps(outer.activity.applications) != null && outer.activity.filterApps(outer.activity.applications).size() > 0) {
                outer.activity.tipsTextView.setText(outer.activity.getResources().getString(R.string.checkcpu_tips_special_checked));
            } else {
                outer.activity.tipsTextView.setText(outer.activity.getResources().getString(R.string.checkcpu_tips_special, outer.activity.applications.size() + ""));
            }
        }
    }
}
