/*
 * Handles taps on the cooling result screen's action bar. A tap on the back view starts
 * MainActivity with the activity's temperature string as the "backtemperature" extra, then
 * finishes CoolingActivity so it leaves the back stack. TapThrottle filters the tap first, so a
 * quick second tap cannot launch MainActivity twice.
 */
package com.app.cooler.ui.result;

import android.content.Intent;
import android.view.View;

import com.app.cooler.core.Logger;
import com.app.cooler.core.TapThrottle;
import com.app.cooler.ui.main.MainActivity;
import com.phone.cooler.android.R;

class ActionBarClickListener implements View.OnClickListener {
    final CoolingActivity activity;

    ActionBarClickListener(CoolingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TapThrottle.isRecentTap()) {
            // Only the back view id is acted on; every other id reaches default and does nothing.
            switch (v.getId()) {
                case R.id.actionbar_layout_back: {
                    Intent intent = new Intent(
                            activity, MainActivity.class);
                    intent.putExtra("backtemperature",
                            activity.temperature);
                    activity.startActivity(intent);
                    activity.finish();
                    Logger.logDebugTagged("MainActivityInvoke",
                            "layout_back: CoolingActivity");
                    break;
                }
                default:
                    break;
            }
        }
    }
}
