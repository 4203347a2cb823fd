/*
 * Settings screen that mirrors stored preferences (temperature unit, sound, uninstall reminder,
 * language) into its views and routes row clicks to shared listener objects. initViews looks up
 * the views and wires the listeners once, from onCreate. refreshSettings runs on every onResume,
 * so changes made in other screens show when the user returns. On destroy, a launcher scan starts
 * only if settingChanged was set during the visit and the uninstall reminder is enabled.
 */
package com.app.cooler.ui;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.cooler.app.CoolerMasterApplication;
import com.app.cooler.core.LocaleHelper;
import com.app.cooler.utils.AppSettings;
import com.app.view.materialanimatedswitch.MaterialAnimatedSwitch;
import com.app.view.materialanimatedswitch.MaterialAnimatedSwitchState;
import com.app.view.ripple.RippleView;
import com.phone.cooler.android.R;

public class SettingActivity extends BaseActivity {

	TextView statusText;
	/**
	 * Reset to false in initViews and read only in onDestroy, where it decides whether to start
	 * the launcher scan.
	 */
	boolean settingChanged;
	/**
	 * Static, so the value is shared across instances; it is refreshed from AppSettings on each
	 * resume.
	 */
	static boolean isCelsius=true;
	TextView  uninstallReminderText;
	MaterialAnimatedSwitch uninstallReminderSwitch;
	MaterialAnimatedSwitch soundSwitch;
	ImageView unitImage;
	Drawable celsiusDrawable;
	Drawable fahrenheitDrawable;
		
 
	private final View.OnClickListener switchClickListener=new SettingSwitchClickListener(this);
	private final View.OnClickListener navigationClickListener = new NavigationClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes before the
        // layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.setting_activity);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshSettings();
	}

	@Override
	protected void onDestroy() {
		// The setting is read at destroy time, so the scan decision reflects the final reminder
		// state after any toggles.
		final boolean enabled=AppSettings.isUninstallReminderEnabled(CoolerMasterApplication.getInstance());
		if(settingChanged && enabled){
			CoolerMasterApplication.getInstance().startLauncherScan();
		}
		super.onDestroy();
	}

	@Override
	protected void initViews() {
	    
	    showLanguage();
		statusText = (TextView) findViewById(R.id.setting_textView_Show_hit);
		soundSwitch =(MaterialAnimatedSwitch)findViewById(R.id.setting_sound_switch);
		final RippleView advancedSettingRow = (RippleView) findViewById(R.id.setting_linearlayout_bt_DvancedSetting);
		advancedSettingRow.setOnClickListener(navigationClickListener);

		View soundRow = findViewById(R.id.setting_layout_sound_switch);
		soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(this));
		settingChanged=false;
		
		uninstallReminderText=(TextView)findViewById(R.id.setting_uninstall_reminder_hit);
		uninstallReminderSwitch=(MaterialAnimatedSwitch)findViewById(R.id.setting_uninstall_reminder_switch);
		uninstallReminderSwitch.setOnCheckedChangeListener(new UninstallSwitchListener(this));

		View uninstallReminder=findViewById(R.id.setting_layout_uninstall_reminder);
		// The uninstall reminder row and the sound row share one click listener. The
		// advanced-settings, unit, language and back rows share the navigation listener.
		uninstallReminder.setOnClickListener(switchClickListener);

		soundRow.setOnClickListener(switchClickListener);
		
		TextView title = (TextView) findViewById(R.id.actionbar_textView_title);
		title.setText(R.string.setting_title);
		
		final RippleView layoutUnit = (RippleView) findViewById(R.id.setting_layout_unit);
		unitImage=(ImageView)findViewById(R.id.setting_ImageView_unit);
		layoutUnit.setOnClickListener(navigationClickListener);
		
		final RippleView back = (RippleView) findViewById(R.id.actionbar_layout_back);

		final RippleView layoutLanguage = (RippleView) findViewById(R.id.setting_linearlayout_bt_language);
		layoutLanguage.setOnClickListener(navigationClickListener);
		
		back.setOnClickListener(navigationClickListener);
		// Both unit drawables are loaded once here, so refreshSettings can compare the current
		// background by reference against these same instances and leave an unchanged unit
		// untouched.
		celsiusDrawable=getResources().getDrawable(R.drawable.temperature_conversion_c);
		fahrenheitDrawable=getResources().getDrawable(R.drawable.temperature_conversion_f);
		
	}

    private void showLanguage(){
        String languageName = null;
        try {
            // Any failure while resolving the stored language name is swallowed, and the label
            // then keeps its layout default.
            languageName = LocaleHelper.getLanguageName(AppSettings.getLanguage());
        }catch (Exception e){}
        if(languageName != null){
            TextView language = (TextView) findViewById(R.id.setting_textView_language_Show_hit);
            language.setText(languageName);
        }
    }
	private void refreshSettings() {
       
       isCelsius = AppSettings.isCelsius();
       boolean isSoundOpen = AppSettings.isSoundEnabled();
	   if(isCelsius){
               if(unitImage.getBackground()!=celsiusDrawable){
                   unitImage.setBackgroundDrawable(celsiusDrawable);
               }
		}else{
               if(unitImage.getBackground()!=fahrenheitDrawable){
                   unitImage.setBackgroundDrawable(fahrenheitDrawable);
               }
		}
		
		if (isSoundOpen) {
			statusText.setText(R.string.setting_open);
			// A switch is toggled only when its state disagrees with the stored value, with PRESS
			// standing for on. The toggle is posted to the switch's queue rather than applied
			// inline.
			if(!soundSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS))
			{
				soundSwitch.post(new SoundSwitchOnRunnable(this));
			}
		} else {
			statusText.setText(R.string.setting_close);
			if(soundSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS))
			{
				soundSwitch.post(new SoundSwitchOffRunnable(this));
			}
		}
		
		// The uninstall reminder follows the same pattern, but its setting is read with this
		// activity passed as the context.
		if(AppSettings.isUninstallReminderEnabled(this)){
			uninstallReminderText.setText(R.string.setting_open);
			if(!uninstallReminderSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS))
			{
				uninstallReminderSwitch.post(new UninstallSwitchOnRunnable(this));
			}
		}else{
			uninstallReminderText.setText(R.string.setting_close);
			if(uninstallReminderSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS))
			{
				uninstallReminderSwitch.post(new UninstallSwitchOffRunnable(this));
			}
		}
		
	}

	@Override
	public void finish() {
		super.finish();
	}
}
