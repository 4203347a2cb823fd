/*
 * When CheckCpuActivity's scan animation ends, this listener picks the cooling screen to open and
 * packs the filtered app list and scan state into its intent. It broadcasts the same list under
 * app_kill_apps, starts that screen with a fade and finishes the current activity. TapThrottle
 * gates the whole sequence, so a repeat that arrives too soon does nothing.
 */
package com.app.cooler.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.animation.Animation;

import com.app.cooler.core.TapThrottle;
import com.app.cooler.data.Application;
import com.app.cooler.ui.result.CoolingActivity;
import com.app.cooler.utils.AppSettings;
import com.app.cooler.utils.DeviceInfoHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class CoolingLaunchListener implements Animation.AnimationListener {
    final CheckCpuActivity activity;

    CoolingLaunchListener(CheckCpuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!TapThrottle.isRecentRepeat()) {
            boolean longlastUnsupported = false;
            int sdkVersion = Build.VERSION.SDK_INT;
            // An SDK level of 24 or above, or a device flagged by DeviceInfoHelper, rules out the
            // long-lasting cooling screen.
            if ((sdkVersion > 23) || (sdkVersion >= 24) || (DeviceInfoHelper.isLonglastUnsupported())) {
                longlastUnsupported = true;
            }

            Intent intent;
            // The long-lasting screen is used only when the setting enables it and the device is
            // not ruled out; otherwise CoolingActivity is opened.
            if (AppSettings.isLonglastCoolingEnabled() && !longlastUnsupported) {
                intent = new Intent(activity.context, LonglastCoolingActivity.class);
                intent.putExtra("isBooster", true);
            }
            else {
                intent = new Intent(activity.context, CoolingActivity.class);
            }

            final List<Application> resultList = activity.filterApps(activity.applications);

            intent.putExtra("fromcheck", true);
            intent.putExtra("listsize", resultList.size());
            intent.putExtra("currentstate", activity.state);
            intent.putExtra("temperature", activity.temperature);


            final ArrayList<Application> apps = new ArrayList<Application>();
            apps.addAll(resultList);
            intent.putExtra("checkedlist", apps);

            int count = resultList.size();
            int i = 0;
            String str = "";

            // Joins labels with commas and no trailing comma: labels A, B, C give "A,B,C", and an
            // empty list leaves the string empty.
            for (final Application resurtApp : resultList) {
                if (++i == count) {
                    str = str + resurtApp.labelName;
                } else {
                    str = str + resurtApp.labelName + ",";
                }
            }

            intent.putExtra("apps", str);

            activity.saveUncheckedApps(activity.applications);
            // The cast needs the list returned by filterApps to be Serializable at runtime, and
            // the casts below need activity.context to be an Activity.
            activity.context.sendBroadcast(new Intent("app_kill_apps").putExtra("app_kill_apps", (Serializable) resultList));
            activity.context.startActivity(intent);
            ((Activity) activity.context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            ((Activity) activity.context).finish();
        }

    }
}
