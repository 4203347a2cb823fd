/*
 * Shows an ad in a full-width, content-height window without a title and keeps it up until the
 * close button is pressed. Back presses and touches outside the window do not dismiss it. The ad
 * is loaded into the container once, at creation.
 */
package com.app.cooler.ui.unlock;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;

import com.app.cooler.external.BaseExternalActivity;
import com.phone.cooler.android.R;

public class UnLockActivity extends BaseExternalActivity implements View.OnClickListener{

	private LinearLayout adContainer;
	private LinearLayout closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.unlock);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		adContainer = (LinearLayout) findViewById(R.id.ad_container);
		closeButton = (LinearLayout) findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);
		setFinishOnTouchOutside(false);
		loadAd();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void loadAd() {
		UnlockAdLoader.loadAdInto(this, adContainer);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.close_button:
				finish();
				break;
		}
	}

	@Override
	public void onBackPressed() {

	}
}
