/*
 * Routes clicks on the check-CPU screen. Back opens MainActivity and finishes. Either clean button
 * picks how cleaning runs. The right button opens WhiteListActivity for a result. Either mask view
 * hides both masks. The clean path reads the stop setting, which AppConfig.forceStop turns on
 * regardless, and then chooses one of three routes: accessibility-driven cleaning, a switch of
 * clean mode, or a direct performClean.
 */
package com.app.cooler.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.app.cooler.config.AppConfig;
import com.app.cooler.core.CommonUtils;
import com.app.cooler.core.TapThrottle;
import com.app.cooler.core.TaskManager;
import com.app.cooler.ui.main.MainActivity;
import com.app.cooler.utils.AppSettings;
import com.phone.cooler.android.R;

import java.util.Locale;

class CheckCpuClickListener implements View.OnClickListener {
    private final CheckCpuActivity activity;

    CheckCpuClickListener(CheckCpuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_back:// 返回按钮
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                activity.finish();
                break;

            case R.id.twobutton_textView_clean:
            case R.id.main_textView_btcooling:

                // A manual tap clears the auto-clean flag before the throttle check, so the flag
                // is cleared even when the tap itself is ignored.
                CheckCpuActivity.autoClean = false;
                // When TapThrottle reports a recent tap, the mask listener is left as is and no
                // cleaning starts.
                if (!TapThrottle.isRecentTap()) {
                    activity.setMaskTouchListener(false);
                    boolean isStop = AppSettings.isStopEnabled();
                    // 配置强制开启时视为已打开
                    if (AppConfig.forceStop) {
                        isStop = true;
                    }
                    // Force-stopping is tried only on API 16 and above with stopping enabled;
                    // otherwise control reaches the same manufacturer check used when
                    // force-stopping is unavailable.
                    if (Build.VERSION.SDK_INT >= 16 && isStop) {
                        if (CommonUtils.canForceStop(activity.getApplicationContext())) {
                            // The list is narrowed by filterApps and the adapter told to redraw
                            // before accessibilityMode is set and cleaning begins.
                            activity.applications = activity.filterApps(activity.applications);
                            activity.adapter.notifyDataSetChanged();
                            activity.accessibilityMode = true;
                            activity.switchCleanMode(false);
                            activity.performClean();
                        } else {
                            // If the manufacturer string, lower-cased in the English locale,
                            // contains htc, cleaning runs at once; any other device calls
                            // switchCleanMode(true) instead.
                            if (!Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("htc")) {
                                activity.switchCleanMode(true);
                            } else {
                                activity.performClean();
                            }
                        }
                    } else {
                        if (!Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("htc")) {
                            activity.switchCleanMode(true);
                        } else {
                            activity.performClean();
                        }
                    }

                }
                break;
            case R.id.main_layout_btright: // 右侧按钮，白名单
                Intent intent=new Intent(activity, WhiteListActivity.class);
                activity.startActivityForResult(intent, CheckCpuActivity.REQUEST_CODE);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Clears the shared TaskManager.scanning flag when leaving for the whitelist
                // screen.
                TaskManager.scanning = false;

                break;
            case R.id.checkcpu_masking_above:
            case R.id.checkcpu_masking_below:
                // Both masks hide together, whichever one was tapped.
                activity.maskingAbove.setVisibility(View.GONE);
                activity.maskingBelow.setVisibility(View.GONE);
                break;
        }
    }
}
