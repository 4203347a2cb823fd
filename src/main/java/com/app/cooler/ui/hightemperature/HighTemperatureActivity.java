/*
 * Shows a high-temperature reminder window as wide as the screen, with the temperature text from
 * the launching intent and an ad below it. The app count it passes on comes from RunningAppCache,
 * or is a random 1 to 5 when the cache is empty. The action button force-stops the cached apps on
 * a background thread, opens CoolingActivity over MainActivity, logs the click and closes. The
 * close button only closes, and neither back nor a touch outside dismisses it.
 */
package com.app.cooler.ui.hightemperature;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.cooler.core.EventTracker;
import com.app.cooler.core.Logger;
import com.app.cooler.data.Application;
import com.app.cooler.external.BaseExternalActivity;
import com.app.cooler.ui.main.MainActivity;
import com.app.cooler.ui.result.CoolingActivity;
import com.phone.cooler.android.R;

import java.util.ArrayList;

public class HighTemperatureActivity extends BaseExternalActivity implements
		OnClickListener{

    private LinearLayout adContainer;
    private int appCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.high_temperature_activity);

		// Width matches the parent and height wraps the content, so the dialog-style window spans
		// the screen but stays as tall as its layout.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setLayout(layoutParams.width, layoutParams.height);

		adContainer =  findViewById(R.id.ad_container);

		TextView highTemperature = (TextView) findViewById(R.id.high_temperature_num);
		LinearLayout btn = (LinearLayout) findViewById(R.id.high_temperature_btn);
		LinearLayout closeBtn = (LinearLayout) findViewById(R.id.close_button);
		btn.setOnClickListener(this);
		closeBtn.setOnClickListener(this);

		Intent intent = getIntent();
		Bundle nBundle = intent.getExtras();
		// The launching intent is expected to carry extras holding a TemperatureNum string.
		String temperatureNum = (String) nBundle.get("TemperatureNum");
		highTemperature.setText(temperatureNum);
		this.setFinishOnTouchOutside(false);
        EventTracker.trackEvent("High Temp. Reminder Show");

		showAd();

        // appCount is fixed here at creation, so a later change to the cache does not alter the
        // size later sent to CoolingActivity.
        ArrayList<Application> runningApps = RunningAppCache.getInstance().getRunningApps();
        if (runningApps.size() > 0) {
            appCount = runningApps.size();
            Logger.logDebug("runningApps.size() > 0: " + appCount);
        } else {
            // 1-5
            appCount = 1 + (int) (Math.random() * 5);
            Logger.logDebug("runningApps.size() = 0: " + appCount);
        }
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
	    // 点击返回键不响应弹窗
    }

    private void showAd() {
        HighTemperatureAds.showAd(adContainer);
    }

    @Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.close_button:
                finish();
				break;
			case R.id.high_temperature_btn:
                // Stopping apps starts first but on its own thread, so the launch and finish() do
                // not wait for it.
                cleanRunningApps();
                launchCoolingResult();
                EventTracker.trackEvent("High Temp. Reminder Click");
                finish();
                break;
		}

 	}

     private void launchCoolingResult() {
	    // Starting MainActivity and then CoolingActivity together puts the result screen on top
	    // with MainActivity behind it; FLAG_ACTIVITY_NEW_TASK is set only on the second intent.
	    Intent homeIntent = new Intent(this, MainActivity.class);
         Intent intent = new Intent(this, CoolingActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra("high_temperature_type", 1);
         intent.putExtra("high_temperature_size", appCount);
         startActivities(new Intent[] {homeIntent, intent});
     }

     private void cleanRunningApps() {
        ArrayList<Application> runningApps = RunningAppCache.getInstance().getRunningApps();
        // With a null or empty cache no thread is started.
        if (runningApps == null || runningApps.isEmpty()) {
            return;
        }

        // The task receives the list object held by the cache itself.
        new Thread(new HighTemperatureCleanTask(this, runningApps)).start();
     }

}
