/*
 * Shows the advanced settings: the threshold temperature in the user's chosen unit, plus
 * notification and booster switches kept in line with AppSettings. initViews wires the rows and
 * prints the stored threshold once. refreshStatus runs on every resume and moves a switch only
 * when its current state disagrees with the stored setting, deferring each move through a posted
 * runnable. The temperature row and the back button share navClickListener, and onActivityResult
 * repaints the temperature text from the threshold extra handed back to this screen.
 */
package com.app.cooler.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.app.cooler.core.CommonUtils;
import com.app.cooler.utils.AppSettings;
import com.app.cooler.utils.DeviceInfoHelper;
import com.app.view.materialanimatedswitch.MaterialAnimatedSwitch;
import com.app.view.materialanimatedswitch.MaterialAnimatedSwitchState;
import com.app.view.ripple.RippleView;
import com.phone.cooler.android.R;

public class AdvancedSettingActivity extends BaseActivity
{

	private TextView temperatureText;
	MaterialAnimatedSwitch boosterSwitch;
	MaterialAnimatedSwitch notificationSwitch;
	TextView boosterStatusText;
	TextView notificationStatusText;

	/**
	 * Starts false. If it is true when refreshStatus finds the booster off while the switch is
	 * still pressed, the stored booster setting is turned off and this flag is cleared.
	 */
	boolean boosterAutoEnabled = false;
	/**
	 * One listener serves both switch rows; the other serves the back button and the temperature
	 * row.
	 */
	private final OnClickListener switchClickListener = new SwitchClickListener(this);
	private final OnClickListener navClickListener = new AdvancedSettingClickListener(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
		setContentView(R.layout.setting_advanced_activity);

		initViews();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		refreshStatus();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void initViews()
	{
		((TextView) findViewById(R.id.actionbar_textView_title)).setText(R.string.setting_dvanced_title);
		((RippleView) findViewById(R.id.actionbar_layout_back)).setOnClickListener(navClickListener);
		
		temperatureText = (TextView) findViewById(R.id.setting_dvanced_textView_Show_tem);
		findViewById(R.id.setting_dvanced_layout_booster_switch).setOnClickListener(switchClickListener);
		boosterStatusText = (TextView) findViewById(R.id.setting_dvanced_textView_booster_Show_hit);
		boosterSwitch = (MaterialAnimatedSwitch) findViewById(R.id.setting_dvanced_switch_linearlayout_bt_booster);
		boosterSwitch.setOnCheckedChangeListener(new BoosterCheckedListener(this));
		findViewById(R.id.setting_dvanced_layout_notification_switch).setOnClickListener(switchClickListener);
		notificationStatusText = (TextView) findViewById(R.id.setting_dvanced_textView_notification_Show_hit);
		notificationSwitch = (MaterialAnimatedSwitch) findViewById(R.id.setting_dvanced_switch_linearlayout_bt_notification);
		notificationSwitch.setOnCheckedChangeListener(new NotificationCheckedListener(this));
		((RippleView) findViewById(R.id.setting_dvanced_layout_temp_ripple)).setOnClickListener(navClickListener);

		final int threadhold = AppSettings.getThresholdTemperature();
		String temStr = threadhold + "";
		// The threshold is handled as Celsius: a stored 36 with Celsius chosen reads 36°C,
		// otherwise the value goes through the Fahrenheit conversion and gets a °F suffix.
		if(AppSettings.isCelsius())
		{
			temStr = threadhold + "°C";
		}
		else
		{
			temStr = CommonUtils.convertCelsiusToFahrenheit(threadhold, 0) + "°F";
		}
		temperatureText.setText(temStr);
	}

	private void refreshStatus()
	{
		if(AppSettings.isNotificationEnabled())
		{
			notificationStatusText.setText(R.string.setting_open);
			// A PRESS state is taken as on, so the on runnable is posted only when the switch is
			// not already pressed. Posting defers the change to the switch's message queue instead
			// of applying it during this call.
			if(!notificationSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS))
			{
				notificationSwitch.post(new NotificationOnRunnable(this));
			}
		}
		else
		{
			notificationStatusText.setText(R.string.setting_close);
			if(notificationSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS))
			{
				notificationSwitch.post(new NotificationOffRunnable(this));
			}
		}
		final boolean boosterEnabled = AppSettings.isBoosterAutoEnabled();

		// The booster row is offered only on API 16 through 23: level 23 passes, while 15 and 24
		// hide the row.
		if(Build.VERSION.SDK_INT < 16 || Build.VERSION.SDK_INT >= 24)
		{
			findViewById(R.id.setting_dvanced_layout_booster).setVisibility(View.GONE);
		}
		else
		{
			if (DeviceInfoHelper.isBoosterUnsupported())
			{
				findViewById(R.id.setting_dvanced_layout_booster).setVisibility(View.GONE);
			}
			else
			{
				findViewById(R.id.setting_dvanced_layout_booster).setVisibility(View.VISIBLE);
				// The booster counts as on only when the setting is enabled and its service is
				// running, so an enabled setting with a stopped service shows as off.
				if(boosterEnabled && CommonUtils.isBoosterServiceRunning(getApplicationContext()))
				{
					boosterStatusText.setText(R.string.setting_open);
					if(!boosterSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS))
					{
						boosterSwitch.post(new BoosterOnRunnable(this));
					}
				}
				else
				{
					boosterStatusText.setText(R.string.setting_close);
					if(boosterSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS))
					{
						boosterSwitch.post(new BoosterOffRunnable(this));
						if(boosterAutoEnabled)
						{
							AppSettings.setBoosterAutoEnabled(false);
							boosterAutoEnabled=false;
						}
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// requestCode and resultCode are not checked, so any result carrying data updates the
		// label. A missing extra falls back to 36, formatted the same way as in initViews. Only
		// the text changes here; nothing is saved.
		if (data != null)
		{
			final int threadhold = data.getIntExtra(EXTRA_THRESHOLD_TEMPERATURE, 36);
			String temStr = threadhold + "";
			if(AppSettings.isCelsius())
			{
				temStr = threadhold + "°C";
			}
			else
			{
				temStr = CommonUtils.convertCelsiusToFahrenheit(threadhold, 0) + "°F";
			}
			temperatureText.setText(temStr);
		}
	}

	/**
	 * Intent extra key from which onActivityResult reads the new threshold in Celsius.
	 */
	public static final String EXTRA_THRESHOLD_TEMPERATURE = "thresholdTemperature";
}
