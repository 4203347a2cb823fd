/*
 * Click listener for the main screen that routes by view id. The more button opens MoreActivity
 * with a fade transition, the cooling button calls onCoolButtonClick, and other ids do nothing.
 */
package com.app.cooler.ui.main;

import android.content.Intent;
import android.view.View;

import com.app.cooler.ui.MoreActivity;
import com.app.cooler.utils.AppSettings;

class MainClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent;

        switch (v.getId()) {

            case com.phone.cooler.android.R.id.main_old_layout_btmore:

                intent = new Intent(activity, MoreActivity.class);
                intent.putExtra("isNeedTryAgain", false);
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                // Resets the more icon to the plain drawable once the page has been opened.
                activity.moreIcon.setImageResource(com.phone.cooler.android.R.drawable.icon_more);

                // Saves the click time through AppSettings, in milliseconds since the epoch.
                AppSettings.setMoreClickedTime(System.currentTimeMillis());
                break;

            case com.phone.cooler.android.R.id.main_main_textView_btcooling:

                activity.onCoolButtonClick();
                break;

            default:
                break;
        }
    }
}
