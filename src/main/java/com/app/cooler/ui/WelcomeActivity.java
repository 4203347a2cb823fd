/*
 * Splash screen that shows the welcome layout, broadcasts app_time_consuming and, after a fixed
 * 2000 ms delay, hands off to WelcomeStartRunnable. While it is in the foreground it listens for
 * battery changes, and it reapplies the stored language on each resume.
 */
package com.app.cooler.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.app.cooler.app.CoolerMasterApplication;
import com.app.cooler.core.LocaleHelper;
import com.app.cooler.foreground.ForegroundAdActivity;
import com.app.cooler.utils.AppSettings;
import com.phone.cooler.android.R;

public class WelcomeActivity extends BaseActivity {

	String sourceTag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.welcome_christmas);
		sendBroadcast(new Intent("app_time_consuming"));
		// The Handler is created on the main thread, so the runnable runs there.
		new Handler().postDelayed(new WelcomeStartRunnable(this), 2000);

		ForegroundAdActivity.check();
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
	    intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
	    // Registered in onResume and removed in onPause, so the receiver runs only while the
	    // screen is visible. ACTION_BATTERY_CHANGED is sticky, so the current battery state
	    // arrives right after registration.
	    registerReceiver(batteryReceiver, intentFilter);
		applyStoredLocale();
	}

	private void applyStoredLocale() {
		String languageTag  = AppSettings.getLanguage();
		CoolerMasterApplication.getInstance().getResources();
		LocaleHelper.applyLanguage(languageTag);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			unregisterReceiver(batteryReceiver);
		}catch (Exception e){}
	}

	private final BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
