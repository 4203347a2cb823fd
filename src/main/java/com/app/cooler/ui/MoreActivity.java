/*
 * A menu screen whose back button and four rows are all handled by one onClick that switches on
 * the view id and opens the matching screen with a transition. An ad is requested into
 * ad_container through AdConfig with success and failure listeners. The request is skipped when
 * the container already has children or CommonUtils reports an ad showing in it.
 */
package com.app.cooler.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.cooler.core.CommonUtils;
import com.app.view.ripple.RippleView;
import com.library.ad.AdConfig;
import com.phone.cooler.android.R;

/**
 * 附加设置，
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {
	View progressView;
	LinearLayout adContainer;
	TextView adTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		setContentView(R.layout.more_activity);

		// setupViews must come first, since loadAd reads adContainer, which is assigned there.
		setupViews();
		loadAd();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void setupViews() {
		TextView title = (TextView) findViewById(R.id.actionbar_textView_title);
		RippleView backview = (RippleView) findViewById(R.id.actionbar_layout_back);
		backview.setOnClickListener(this);

		title.setText(getResources().getString(R.string.more_title));

		// 附加设置
		RippleView setting = (RippleView) findViewById(R.id.more_layout_setting);
		setting.setOnClickListener(this);

		// 设置日志
		RippleView log = (RippleView) findViewById(R.id.more_layout_log);
		log.setOnClickListener(this);

		RippleView whitelist = (RippleView) findViewById(R.id.more_layout_whitelist);
		whitelist.setOnClickListener(this);

		RippleView help = (RippleView) findViewById(R.id.more_layout_help);
		help.setOnClickListener(this);

		progressView = findViewById(R.id.faceboock_progress);
		adContainer = (LinearLayout) findViewById(R.id.ad_container);
		adTitle = (TextView) findViewById(R.id.ad_title);

	}

	private void loadAd() {
		// A container that already holds a view is left alone, so reopening does not stack ads.
		if (adContainer.getChildCount() > 0) {
			return;
		}

		// 如果已经加载的广告没有回收，那么也不重新加载广告
		if (CommonUtils.isAdShowing(adContainer)) {
			return;
		}

		AdLoadSuccessListener success = new AdLoadSuccessListener(
				this);
		AdLoadFailListener failListener = new AdLoadFailListener(
				this);
		// The outcome of the load is reported only through the two listeners passed here.
		new AdConfig(
				"3")
				.setSuccessListener(success)
				.setFailListener(failListener)
				.loadInto(adContainer);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_layout_back:
			finish();

			break;
		// 附加设置
		case R.id.more_layout_setting:
			startActivity(new Intent(this, SettingActivity.class));
			// The three settings rows open their screens with a fade transition.
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		// 设置查看日志
		case R.id.more_layout_log:
			startActivity(new Intent(this, DailyActivity.class));
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		// 设置白名单
		case R.id.more_layout_whitelist:
			startActivity(new Intent(this, WhiteListActivity.class));
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.more_layout_help:
			Intent intent = new Intent(MoreActivity.this,
					HelpWebView.class);
			// HelpWebView's getWebContent passes this value to its page as "#which".
			intent.putExtra("WebContent", "which");
			startActivity(intent);
			// Slides in from the right; HelpWebView.finish slides back the other way.
			this.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;

		default:
			break;
		}

	}

}
