/*
 * One listener is shared by the settings rows and dispatches on the clicked view's id; ids not
 * listed here are ignored.
 */
package com.app.cooler.ui;

import android.content.Intent;
import android.view.View;

import com.app.cooler.utils.AppSettings;
import com.phone.cooler.android.R;

/**
 * Settings rows: the unit row switches between °C and °F, the language and advanced rows open
 * their screens, back closes the settings.
 */
class NavigationClickListener implements View.OnClickListener {
    final SettingActivity activity;

    NavigationClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_layout_unit:
                // Flips the saved unit rather than the static field, so the result follows
                // AppSettings even if SettingActivity.isCelsius has fallen out of date; the new
                // value then goes to both.
                SettingActivity.isCelsius = !AppSettings.isCelsius();
                AppSettings.setCelsius(SettingActivity.isCelsius);
                // The icon is picked from the same new value, so a stored °C becomes °F and the
                // Fahrenheit drawable shows.
                activity.unitImage.setBackgroundDrawable(SettingActivity.isCelsius
                        ? activity.celsiusDrawable : activity.fahrenheitDrawable);
                break;
            case R.id.setting_linearlayout_bt_language:
                activity.startActivity(new Intent(activity, LanguageActivity.class));
                // Swaps the default transition for a fade, as the advanced row does too.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.setting_linearlayout_bt_DvancedSetting:
                activity.startActivity(new Intent(activity, AdvancedSettingActivity.class));
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.actionbar_layout_back:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
