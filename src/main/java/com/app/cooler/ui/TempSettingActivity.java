/*
 * Screen for choosing the threshold temperature with a discrete seek bar that starts at the saved
 * value. The back button and the left and right delegate views share one click listener, and
 * touches on the bar go to SeekBarTouchListener. Both finish and onStop write the chosen value
 * back to AppSettings, but only while temperatureChanged is true.
 */
package com.app.cooler.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.cooler.utils.AppSettings;
import com.app.view.ripple.RippleView;
import com.phone.cooler.android.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class TempSettingActivity extends Activity {

    DiscreteSeekBar seekBar;
    /**
     * thresholdTemperature starts at 36 whatever the saved value is, and the saved value is
     * overwritten only once temperatureChanged is set.
     */
    int thresholdTemperature = 36;
    boolean temperatureChanged = false;
    final Intent resultIntent = new Intent();

    private final View.OnClickListener clickListener = new TempSettingClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.setting_temp);

        initViews();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        ((TextView) findViewById(R.id.actionbar_textView_title)).setText(R.string.setting_temp_title);
        seekBar = (DiscreteSeekBar) findViewById(R.id.setting_temp_discrete);

        ((RippleView) findViewById(R.id.actionbar_layout_back)).setOnClickListener(clickListener);
        findViewById(R.id.setting_temp_left_delegate).setOnClickListener(clickListener);
        findViewById(R.id.setting_temp_right_delegate).setOnClickListener(clickListener);

        int savedTemperature = AppSettings.getThresholdTemperature();
        seekBar.setProgress(savedTemperature);
        seekBar.setOnTouchListener(new SeekBarTouchListener(this));
    }

    @Override
    protected void onStop() {
        if(temperatureChanged){
            AppSettings.setThresholdTemperature(thresholdTemperature);
        }
        super.onStop();
    }

    @Override
    public void finish() {
        if(temperatureChanged){
            AppSettings.setThresholdTemperature(thresholdTemperature);
            resultIntent.putExtra("thresholdTemperature", thresholdTemperature);
            // The caller receives RESULT_CANCELED with the new threshold in the
            // thresholdTemperature extra; when nothing changed, no result is set.
            setResult(RESULT_CANCELED, resultIntent);
        }
        super.finish();
    }
}
