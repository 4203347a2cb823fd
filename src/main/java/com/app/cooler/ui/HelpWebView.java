/*
 * Shows a help page from a bundled HTML asset picked by the device locale, and lets that page's
 * script read the "WebContent" intent extra through a JavaScript bridge named "javatojs". The web
 * view reports scrolling to this activity through ScrollCallback. An upward scroll slides the
 * action bar out by its height and a downward scroll slides it back. actionBarHidden makes each
 * slide run once until the direction reverses. initViews must run before the bridge and client are
 * attached, because it assigns webView.
 */
package com.app.cooler.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.app.cooler.view.ObservableWebView;
import com.app.cooler.view.ScrollCallback;
import com.app.cooler.view.ScrollState;
import com.phone.cooler.android.R;

import java.util.Locale;

/**
 * 帮助界面。<br/>
 * 实现：显示一个网页，具体参考 @see web_en.html
 *
 */
public class HelpWebView extends BaseActivity implements ScrollCallback {

	private final String TAG = "HelpWebView";

	private ObservableWebView webView;
	private boolean actionBarHidden;
	private String webContent;

	@SuppressLint({ "SetJavaScriptEnabled", "addJavascriptInterface",
			"JavascriptInterface", "AddJavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// A window feature must be requested before setContentView, which is why this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_web);

		initViews();

		Intent intent = getIntent();
		// May be null when the extra is absent; getWebContent then returns "#null".
		webContent = intent.getStringExtra("WebContent");

		webView.getSettings().setJavaScriptEnabled(true); // 设置WebView属性，能够执行Javascript脚本
		// Page scripts reach this activity under the name "javatojs"; only methods marked
		// @JavascriptInterface, here getWebContent, are callable from them.
		webView.addJavascriptInterface(this, "javatojs");

		Resources resources = this.getResources();
		Configuration configuration = resources.getConfiguration();
		String strUrl;
		Locale locale = configuration.locale;
		// Tests run in order on the locale's string form and the first substring match wins, so
		// "pt_BR" loads web_pt and an unmatched locale falls through to web_en.
		if (locale.toString().contains("es")) {
			strUrl = "file:///android_asset/web_es.html";
		} else if (locale.toString().contains("pt")) {
			strUrl = "file:///android_asset/web_pt.html";
		} else if (locale.toString().contains("ru")) {
			strUrl = "file:///android_asset/web_ru.html";
		} else if (locale.toString().contains("in")) {
			// indonesian
			strUrl = "file:///android_asset/web_in.html";
		} else if (locale.toString().contains("id")) {
			// indonesian
			strUrl = "file:///android_asset/web_in.html";
		} else {
			strUrl = "file:///android_asset/web_en.html";
		}

		webView.setWebViewClient(new HelpWebViewClient(this));
		
		webView.loadUrl(strUrl);

		findViewById(R.id.include_help_actionbar)
				.setBackgroundDrawable(
						resources.getDrawable(R.drawable.background_1));

	}

	@JavascriptInterface
	public String getWebContent() {
		// Prefixes a hash, so the "which" extra sent by MoreActivity comes back to the page as
		// "#which".
		return "#" + webContent;
	}

	@Override
	protected void initViews() {
		webView = (ObservableWebView) findViewById(R.id.help_webview);
		webView.setScrollCallback(this);

		TextView title = (TextView) findViewById(R.id.actionbar_textView_title);
		title.setText(R.string.help_actionbar_title);

		View back = findViewById(R.id.actionbar_layout_back);
		back.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	/**
	 * Left empty; only direction changes in onScrollStateChanged move the action bar.
	 */
	@Override
	public void onScrollSettled(int totalDy, boolean toTop, boolean isTouching) {

	}

	@Override
	public void onScrollEnded() {

	}

	@Override
	public void onScrollStateChanged(ScrollState scrollState) {

		if (scrollState == ScrollState.UP) {
			// The flag stops repeated UP reports from starting a new hide animation while the bar
			// is already out.
			if (!actionBarHidden) {
				actionBarHidden = true;

				// Animates from 0 to minus the action bar height over 250 ms; each frame's value
				// goes to HideActionBarListener.
				ValueAnimator valueAnimator = ValueAnimator
						.ofFloat(
								0,
								-getResources()
										.getDimension(R.dimen.actionbar_height));
				valueAnimator.setDuration(250);
				valueAnimator
						.setInterpolator(new AccelerateDecelerateInterpolator());
				HideActionBarListener hideActionBarListener = new HideActionBarListener(
						this);
				valueAnimator.addUpdateListener(hideActionBarListener);
				valueAnimator.start();
			}
		} else if (scrollState == ScrollState.DOWN) {
			// Mirror of the hide branch: the animation runs from minus the bar height back to 0,
			// and only while the bar is hidden.
			if (actionBarHidden) {
				actionBarHidden = false;
				ValueAnimator valueAnimator = ValueAnimator
						.ofFloat(
								-getResources()
										.getDimension(R.dimen.actionbar_height),
								0);
				valueAnimator.setDuration(250);
				valueAnimator
						.setInterpolator(new AccelerateDecelerateInterpolator());
				ShowActionBarListener showActionBarListener = new ShowActionBarListener(
						this);
				valueAnimator.addUpdateListener(showActionBarListener);
				valueAnimator.start();
			}
		}
	}
}
