package com.app.cooler.ui;

import android.content.Intent;

import com.app.cooler.data.Application;
import com.app.cooler.ui.result.CoolingActivity;

import java.util.ArrayList;

/**
 * Applies a three-element result to the activity: index 0 sets phoneState, index 1 the
 * application list, index 2 the value sent as "temperature". Any other length changes nothing.
 */
class AnalyseResultTask implements Runnable {
    private final AnalyseActivity activity;
    private final Object[] args;

    AnalyseResultTask(AnalyseActivity activity, Object[] args) {
        this.activity = activity;
        this.args = args;
    }

    @Override
    public void run() {
        if (args.length == 3) {
            if (args[0] instanceof Integer) {
                activity.phoneState = (int) args[0];
            }
            // Anything other than a list at index 1 keeps the previous applications.
            if (args[1] != null && args[1] instanceof ArrayList) {
                ArrayList<Application>  applicationInfoList = (ArrayList<Application> ) args[1];
                activity.applications.clear();
                activity.applications.addAll(applicationInfoList);
            }
            // String.valueOf turns a null into the text "null".
            activity.temperature = String.valueOf(args[2]);
            // A state below 5, or exactly 7 with at least one application, goes to
            // CheckCpuActivity with the list. Anything else, such as 5, 6, or 7 with an empty
            // list, goes to CoolingActivity in simple mode.
            if (activity.phoneState < 5 || (activity.phoneState == 7 && activity.applications != null && activity.applications.size() > 0)) {
                activity.launchIntent = new Intent(activity, CheckCpuActivity.class);
                activity.launchIntent.putExtra("temperature", activity.temperature);
                activity.launchIntent.putExtra("currentstate", activity.phoneState);
                activity.launchIntent.putExtra("app_list_info_key", (ArrayList<Application> ) activity.applications);
            } else {
                activity.launchIntent = new Intent(activity, CoolingActivity.class);
                activity.launchIntent.putExtra("temperature", activity.temperature);
                activity.launchIntent.putExtra("currentstate", activity.phoneState);
                activity.launchIntent.putExtra("simple", true);
            }
            // The sound stops together with the animator, and setting it to null keeps this from
            // running twice.
            if (activity.backgroundAnimator != null) {
                activity.backgroundAnimator.cancel();
                activity.backgroundAnimator = null;
                activity.stopSound();
            }
            activity.backgroundImage.clearAnimation();
        }
    }
}
