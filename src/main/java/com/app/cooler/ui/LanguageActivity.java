/*
 * Lists selectable languages and asks for confirmation before switching. The list rows come from
 * loadLanguages: an "auto" row first, then one row per name in R.array.lanuage_arr, so a row's
 * position is one more than that name's index in languageNames. Row clicks go to
 * LanguageItemClickListener. showLanguageDialog builds a custom confirmation dialog sized from the
 * screen width, with the chosen language set in colour and bold italic inside its title. Its
 * confirm button receives the language code and the dialog through ConfirmLanguageListener, and
 * its cancel button receives them through CancelDialogListener.
 */
package com.app.cooler.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.cooler.app.CoolerMasterApplication;
import com.app.view.ripple.RippleView;
import com.phone.cooler.android.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设置语言界面。<br/>
 * 实现：语言列表
 * @see LanguageAdapter
 * @see AlertDialog
 *
 */
public class LanguageActivity extends BaseActivity {
	/**
	 * One map per row under the single key "Language"; index 0 is the automatic option.
	 */
	private final ArrayList<HashMap<String, String>> languageItems = new ArrayList<HashMap<String, String>>();
	private final AdapterView.OnItemClickListener itemClickListener = new LanguageItemClickListener(
			this);
	private final View.OnClickListener backClickListener = new LanguageBackListener(
			this);
	/**
	 * Filled by loadLanguages and handed to the adapter along with the row maps.
	 */
	String[] languageNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.language_activity);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initViews() {
		// Must run before the adapter is built, since it fills both languageItems and
		// languageNames.
		loadLanguages();

		TextView textView = (TextView) findViewById(R.id.actionbar_textView_title);
		textView.setText(R.string.setting_language);

		ListView listView = (ListView) findViewById(R.id.language_listView);
		listView.setOnItemClickListener(itemClickListener);
		// Binds each row map's "Language" value to the row's text view.
		LanguageAdapter languageAdapter = new LanguageAdapter(this,
				languageItems, R.layout.language_listitem, new String[] {
						"Language", }, new int[] {
						R.id.language_listitem_textView_processname,

				}, languageNames);
		listView.setAdapter(languageAdapter);

		RippleView backView = (RippleView) findViewById(R.id.actionbar_layout_back);
		backView.setOnClickListener(backClickListener);
	}

	@SuppressLint("NewApi")
	void showLanguageDialog(final String code, final String language) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		// The dialog is shown first; only then is its window resized and given the custom layout
		// below.
		dialog.show();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		Display d = getWindowManager().getDefaultDisplay();
		int mScreenWidth;
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// Below HONEYCOMB_MR2, Display.getSize is not available, so the older getWidth call
		// supplies the width.
		if (currentapiVersion < android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();

		} else {
			Point size = new Point();
			d.getSize(size);
			mScreenWidth = size.x;
		}
		// A 480-pixel screen gets a dialog 360 pixels wide; any other width gets 95%, so 1080
		// gives 1026.
		if (mScreenWidth == 480) {
			lp.width = (int) (mScreenWidth * 0.75);
		} else {
			lp.width = (int) (mScreenWidth * 0.95);
		}
		dialog.getWindow().setAttributes(lp);

		Window window = dialog.getWindow();
		window.setContentView(R.layout.evaluationshuntlayout);
		window.findViewById(R.id.evaluationshunt_textView1).setVisibility(
				View.GONE);

		RippleView btRate = (RippleView) window
				.findViewById(R.id.evaluationshunt_textView_btrate);
		RippleView btCancel = (RippleView) window
				.findViewById(R.id.evaluationshunt_textView_btcancel);

		TextView tvTitle = (TextView) window
				.findViewById(R.id.evaluationshunt_textView2);

		SpannableString ss = new SpannableString(getResources().getString(
				R.string.language_change, language));

		// The same formatted text is built again as a plain String so indexOf can locate the
		// language inside it.
		String appTitle = getResources().getString(
				R.string.language_change, language);
		// If the name cannot be found, indexOf returns -1 and setSpan throws; the catch then
		// leaves the title unstyled.
		try {
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.genera_tipsAndLabelName_color)), appTitle
					.indexOf(language), appTitle.indexOf(language)
					+ language.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			ss.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), appTitle.indexOf(language)
					, appTitle.indexOf(language) + language.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
		}

		tvTitle.setTextColor(getResources().getColor(
				R.color.genera_showtext_color));
		tvTitle.setText(ss);
		TextView tvBtCancel = (TextView) window
				.findViewById(R.id.evaluationshunt_textView_btcancel_text);
		tvBtCancel.setText(getResources().getString(R.string.share_cancel));
		TextView tvBtOk = (TextView) window
				.findViewById(R.id.evaluationshunt_textView_btrate_text);
		tvBtOk.setText(getResources().getString(R.string.share_confirm));
		btCancel.setOnClickListener(new CancelDialogListener(this, dialog));
		btRate.setOnClickListener(new ConfirmLanguageListener(this, code,
				dialog));

	}

	private void loadLanguages() {
		// Names are read through the application context, while the automatic label below comes
		// from this activity's resources.
		Context context = CoolerMasterApplication.getInstance()
				.getApplicationContext();
		Resources res = context.getResources();
		languageNames = res.getStringArray(R.array.lanuage_arr);
		HashMap<String, String> map = new HashMap<String, String>();
		// The automatic option is added first, ahead of every named language.
		map.put("Language", getResources().getString(R.string.language_auto));
		languageItems.add(map);
		for (String name : languageNames) {
			map = new HashMap<String, String>();
			map.put("Language", name);
			languageItems.add(map);
		}

	}

}
