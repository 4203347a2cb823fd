/*
 * Shows the apps found by a temperature check and lets the user clean them. The state code picks
 * the layout, background, tips text and buttons; it comes from the intent first and from
 * TaskManager.lastPhoneState on each resume. initViews fills the shared applications list from the
 * intent's serialized list and binds it to a CheckCpuAdapter. onResume merges
 * TaskManager.pendingApps into that list and then drops excluded or iconless entries. Clicks,
 * animation ends and handler messages go to helper classes that get this activity, and
 * performClean uses the static animationStarted flag so the cooling run starts once per screen.
 */
package com.app.cooler.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.cooler.app.CoolerMasterApplication;
import com.app.cooler.config.AppConfig;
import com.app.cooler.core.CommonUtils;
import com.app.cooler.core.Logger;
import com.app.cooler.core.TaskManager;
import com.app.cooler.data.Application;
import com.app.cooler.utils.AlarmHelper;
import com.app.cooler.utils.AppSettings;
import com.app.view.ripple.RippleView;
import com.phone.cooler.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CheckCpuActivity extends BaseActivity {

	/**
	 * Message code that performClean sends to the CheckCpuHandler when the cooling run starts.
	 */
	static final int MSG_COOLING_DONE = 999;
	RippleView cleanButton;
	RippleView coolingButton;

	View cleanButtonBackground;
	View singleButtonBackground;

	private RippleView whitelistButton;
	private LinearLayout singleButtonLayout;
	private LinearLayout twoButtonLayout;

	TextView numberTextView;
	TextView tipsTextView;

	private View appLayout;
	private TextView percentTextView;

	private ImageView appIcon1;
	private ImageView appIcon2;
	private ImageView appIcon3;
	private ImageView appIcon4;

	Context context;

	int state;
	private static int unusedCount = 0;
	private int unusedState;

	LinearLayout maskingAbove;
	LinearLayout maskingBelow;

	ListView listView;
	private ListView secondListView;
	CheckCpuAdapter adapter;
	private CheckCpuAdapter secondAdapter;
	private List<Application> filteredApps;
	static final int REQUEST_CODE = 209;

	/**
	 * Static, so it is shared across instances; onCreate sets it back to false for each new
	 * screen.
	 */
	static boolean cpuChecked = false;
	private Drawable fahrenheitDrawable;
	private Drawable celsiusDrawable;
	private boolean guideRequested = false;
	private boolean guideToastShown = false;
	String temperature = "";
	private ImageView tempUnitImage;

    @SuppressLint("HandlerLeak")
	private final Handler handler = new CheckCpuHandler(this);

	private final CheckCpuAdapter.Listener callback = new CheckCpuCallback(this);

	/**
	 * Installs a new MaskTouchListener on the list mask each call, replacing the previous one;
	 * onResume passes true.
	 */
	final void setMaskTouchListener(boolean allowTouch) {
		findViewById(R.id.checkcpu_list_masking_layout).setOnTouchListener(new MaskTouchListener(CheckCpuActivity.this, allowTouch));
	}

	private final View.OnClickListener clickListener = new CheckCpuClickListener(this);

	boolean pendingFlag = false;
	boolean accessibilityMode = false;
	static boolean autoClean = false;

	final Animation.AnimationListener animationListener = new CoolingLaunchListener(this);


	private ObjectAnimator animator;
	private WindowManager windowManager;
	private View floatingView;
	private WindowManager.LayoutParams layoutParams;
	private TextView floatingText1;
	private TextView floatingText2;
	private TextView floatingText3;


	private LayoutInflater inflater;
	private View contentView;
	private View maskView;
	private View overlayView;

	/**
	 * Lookups go through contentView, which stays null until setContentView runs, so any earlier
	 * lookup throws a NullPointerException.
	 */
	@Override
	public View findViewById(int id) {
		return contentView.findViewById(id);
	}

	/**
	 * Inflates with the context field, so context must be set before this is called, as onCreate
	 * does. The null root means the layout root's own layout params are not applied.
	 */
	@Override
	public void setContentView(int resId) {
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(resId, null);
		super.setContentView(contentView);
	}

	protected void onCreate(Bundle bundle) {
		Logger.logDebugTagged("", "");
		super.onCreate(bundle);
		context = this;
		// The window feature must be requested before any content is added, so this has to come
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.checkcpu_activity);
		// cpuChecked and animationStarted are static, so each new screen resets whatever an earlier
		// instance left in them.
		cpuChecked = false;
		animationStarted = false;
		initViews();
		initGuideViews();
		Logger.logDebugTagged("list", "onCreate list size:" + applications.size());
	}

	/**
	 * Does nothing until initViews has created the adapter. It re-derives each row's checkbox from
	 * the exclusion list, merges any pending scan results, then removes entries that are excluded
	 * during a scan or have no icon.
	 */
	private void refreshApplications() {

		if (adapter != null) {

			for (Application app : applications) {
				// An app starts checked unless its package is on the exclusion list.
				app.isChecked = !AppSettings.isPackageExcluded(app.packageName);
			}

			ArrayList<String> pkgNames = AppSettings.getWhitelistPackages();
			Iterator<String> it = pkgNames.iterator();

			// The iterator is used only to log the whitelist.
			while (it.hasNext()) {
				Logger.logDebugTagged("list", "pkgNames:"+it.next());
			}
			if (pkgNames == null || pkgNames.isEmpty() == true) {
				Logger.logDebugTagged("list", "pkgNames is null");
			}

			adapter.notifyDataSetChanged();

			// Pending scan results from TaskManager are merged only when there are some.
			if (TaskManager.pendingApps.isEmpty() == false) {

				// Works on a copy, so removing duplicates below leaves TaskManager.pendingApps
				// unchanged until it is cleared.
				ArrayList<Application> scanList = new ArrayList<Application>(
						TaskManager.pendingApps);

				if (scanList == null || scanList.isEmpty()) {
					Logger.logDebugTagged("list", "datas is null");
					return;
				}
				// This path returns before the removal pass below runs.
				if (applications.isEmpty()) {
					applications.addAll(scanList);
					TaskManager.pendingApps.clear();
					adapter.notifyDataSetChanged();
					updateStateView(state);
					return;
				}

				// drop scanned apps that are already in the list
				for (Application app : applications) {
					// Walks the scan list backwards, marking each scanned item it reaches as
					// checked, and removes the first item whose package matches the current app.
					// Example: applications [a, b] and scan list [b, c]; for a nothing matches;
					// for b, c is passed and b is removed, so only c is appended.
					for (int i = scanList.size() - 1; i >= 0; i--) {
						Application app2 = scanList.get(i);
						app2.isChecked = true;
						Logger.logDebugTagged("list", "app2:"+app2.packageName);
						if (TextUtils.equals(app.packageName, app2.packageName)) {
							scanList.remove(app2);
							break;
						}
					}
				}

				if (scanList.isEmpty()) {
					Logger.logDebugTagged("list", "scan datas is null");
					return;
				}

				Logger.logDebugTagged("list", "datas[0]:" + scanList.get(0).labelName);
				applications.addAll(scanList);
				updateStateView(state);

				// Cleared only after a merge, so the same results are not appended again on the
				// next resume.
				TaskManager.pendingApps.clear();
			}

			List<Application> allList = applications;
			if (allList.isEmpty() == false) {
				boolean isAnyDeleted = false;
				// Iterates by index from the end, so removing the current element does not shift
				// the items still to be visited.
				for (int i = allList.size() - 1; i >= 0; i--) {
					Application app = allList.get(i);

					// Because && binds tighter than ||, an app is removed when a scan is running
					// and it is excluded, or whenever its icon can't be loaded.
					if (TaskManager.scanning && AppSettings.isPackageExcluded(app.packageName)
							|| app.loadIcon(CoolerMasterApplication.getInstance()) == null) {
						Logger.logDebugTagged("remove", "pkg:" + app.packageName);
						isAnyDeleted = allList.remove(app);
					}
				}
				if (isAnyDeleted) {
					updateStateView(state);
				}
				// Reset only when the list is non-empty, so an empty list leaves
				// TaskManager.scanning as it was.
				TaskManager.scanning = false;
			}
			adapter.notifyDataSetChanged();


		}
	}

	public void setGuideRequested(boolean requested) {
		this.guideRequested = requested;
	}

	private void initGuideViews() {
		// The checkbox guide is shown on the first run, or on every run when
		// AppConfig.showGuideAlways is set. The two ViewStubs must be inflated before their
		// masking layouts can be found.
		if (!AppSettings.isGuideShown() || AppConfig.showGuideAlways) {
			ViewStub stubAbove = (ViewStub) findViewById(R.id.checkcpu_checkbox_guide_above);
			stubAbove.inflate();
			ViewStub stubBelow = (ViewStub) findViewById(R.id.checkcpu_checkbox_guide_below);
			stubBelow.inflate();

			maskingAbove = (LinearLayout) findViewById(R.id.checkcpu_masking_above);
			maskingBelow = (LinearLayout) findViewById(R.id.checkcpu_masking_below);

			maskingAbove.setOnClickListener(clickListener);
			maskingBelow.setOnClickListener(clickListener);
			// Marks the guide as shown so the next screen skips it, unless the config forces it.
			AppSettings.setGuideShown(true);
		}
	}

	@Override
	protected void onDestroy() {
		// Drops queued messages, including MSG_COOLING_DONE, so the handler does not act on this
		// screen after it is destroyed.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
		guideRequested = false;
	}

	/**
	 * Compares drawable identity, so the background is replaced only when the temperature unit has
	 * changed since the last call.
	 */
	private void updateBackgroundDrawable() {
		if (AppSettings.isCelsius()) {
			if (tempUnitImage.getBackground() != celsiusDrawable) {
				tempUnitImage.setBackgroundDrawable(celsiusDrawable);
			}
		} else {
			if (tempUnitImage.getBackground() != fahrenheitDrawable) {
				tempUnitImage.setBackgroundDrawable(fahrenheitDrawable);
			}
		}

	}

	/**
	 * Order matters here: the unit icon and adapter refresh run first, then the state view is
	 * rebuilt from TaskManager.lastPhoneState, then refreshApplications merges and prunes the
	 * list.
	 */
	protected void onResume() {
		super.onResume();
		updateBackgroundDrawable();
		callback.refresh();
		setMaskTouchListener(true);
		if (guideRequested && !guideToastShown
				&& CommonUtils.shouldShowGuide(getApplicationContext())) {
			Toast.makeText(context, getResources().getString(R.string.guide_toast), Toast.LENGTH_SHORT).show();
			guideToastShown = true;
		}

		// Replaces the intent's state, although the adapter keeps the state it was built with in
		// initViews.
		state = TaskManager.lastPhoneState;
		updateStateView(state);

		// Runs after updateStateView; the merge and the removal pass redraw the counts they change.
		refreshApplications();

		Logger.logDebugTagged("list", "onResume list size:" + applications.size() + ",currentstate:" + state);
	}

	@Override
	public void finish() {
		super.finish();
		setGuideRequested(false);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected void initViews() {
		// Defaults to -1 when the extra is missing; updateStateView ignores -1 because it falls
		// through to the default case.
		state = getIntent().getIntExtra("currentstate", -1);

		cleanButton = (RippleView) findViewById(R.id.twobutton_textView_clean);

		cleanButtonBackground = findViewById(R.id.twobutton_textView_clean_background);

		cleanButton.setOnClickListener(clickListener);
		singleButtonLayout = (LinearLayout) findViewById(R.id.include_checkcpu_singlebutton);
		twoButtonLayout = (LinearLayout) findViewById(R.id.include_checkcpu_twobutton);
		appLayout = findViewById(R.id.include_checkcpu_applayout);

		appIcon1 = (ImageView) findViewById(R.id.checkcpu_apps_imageView1);
		appIcon2 = (ImageView) findViewById(R.id.checkcpu_apps_imageView2);
		appIcon3 = (ImageView) findViewById(R.id.checkcpu_apps_imageView3);
		appIcon4 = (ImageView) findViewById(R.id.checkcpu_apps_imageView4);

		whitelistButton = (RippleView) findViewById(R.id.main_layout_btright);
		whitelistButton.setVisibility(View.VISIBLE);
		ImageView whitelistImage = (ImageView) findViewById(R.id.main_layout_btright_image);
		whitelistImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_whitelist));
		whitelistButton.setOnClickListener(clickListener);

		percentTextView = (TextView) findViewById(R.id.checkcpu_textView_Show_percent);

		numberTextView = (TextView) findViewById(R.id.checkcpu_tips_textView_number);

		RippleView back_RippleView = (RippleView) findViewById(R.id.actionbar_layout_back);
		back_RippleView.setOnClickListener(clickListener);
		TextView title_textView = (TextView) findViewById(R.id.actionbar_textView_title);

		singleButtonBackground = findViewById(R.id.singglebutton_background);
		coolingButton = (RippleView) findViewById(R.id.main_textView_btcooling);
		coolingButton.setOnClickListener(clickListener);

		TextView tempTv = (TextView) findViewById(R.id.checkcpu_textView_temperature);
		listView = (ListView) findViewById(R.id.checkcpu_listView);
		tempUnitImage = (ImageView) findViewById(R.id.checkcpu_imageView_corf);

		// The list is reused rather than replaced, since the adapter created below holds the same
		// reference.
		if (applications == null) {
			applications = new ArrayList<Application>();
		} else {
			applications.clear();
		}

		// add testing app items
		if (AppConfig.testAppCount != 0) {
			for (int i = 1; i < AppConfig.testAppCount + 1; i++) {
				Application app = new Application();
				String appName = "进程 " + i + "延长字符 | 延长字符 | 延长字符";
				app.labelName = appName;
				applications.add(app);
			}
		}

		tipsTextView = (TextView) findViewById(R.id.checkcpu_textView_tips);
		title_textView.setText(R.string.cooling_textview_actionbar_title);
		// A missing extras bundle or a non-String value throws, and is caught here; temperature
		// then stays "".
		try {
			temperature = (String) getIntent().getExtras().get("temperature");
		} catch (Exception e) {
			e.printStackTrace();
		}

		Logger.logDebugTagged("checkactivity get intent", "\n temperature:" + temperature);

		if (AppSettings.isCelsius()) {
			tempTv.setText(temperature);
		} else {
			// In Fahrenheit mode the text is converted with one decimal, e.g. "30" becomes 86.0;
			// if the text can't be parsed, such as "", the fixed text "86" is shown.
			try {
				double f = Double.parseDouble(temperature);
				tempTv.setText(String.valueOf(CommonUtils.toFahrenheit(f, 1)));
			} catch (Exception e) {
				tempTv.setText("86");
			}
		}

		ArrayList<Application> temp = null;
		if (getIntent().getExtras() != null) {
			Serializable list = getIntent().getExtras().getSerializable("app_list_info_key");
			if (list != null && list instanceof ArrayList) {
				temp = (ArrayList) list;
			}

		}
		int currentState = getIntent().getIntExtra("currentstate", -1);
		if (temp != null && temp.size() > 0) {

			// State 7 keeps every app from the intent; any other state skips packages on the
			// exclusion list.
			if (currentState == 7) {
				applications.addAll(temp);
			} else {


				for (Application app : temp) {
					Logger.logDebugTagged("list","labelName:"+app.labelName);
					if (AppSettings.isPackageExcluded(app.packageName) == false) {
						applications.add(app);
					}
				}
			}
		}

		// The adapter shares the applications list, so every later change to it must be followed
		// by notifyDataSetChanged.
		adapter = new CheckCpuAdapter(this, applications, state, temperature);
		adapter.setListener(callback);
		listView.setAdapter(adapter);
		callback.refresh();

		celsiusDrawable = getResources().getDrawable(
				R.drawable.temperature_c_h);
		fahrenheitDrawable = getResources().getDrawable(
				R.drawable.temperature_f_h);

		// updateStateView draws into backgroundLayout, so it must not run before initViews has set
		// it.
		backgroundLayout = (RelativeLayout) findViewById(R.id.checkcpu_layout_background);
	}

	/**
	 * Slides the button bar down by its own height over 300 ms. fillAfter keeps it in its final
	 * position, and CheckCpuAnimationListener receives the hide flag to act when the slide ends.
	 */
	final void switchCleanMode(final boolean hide) {
		final View buttonLayout = findViewById(R.id.checkcpu_buttonlayout);

		TranslateAnimation ta;
		ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1.0f);

		ta.setDuration(300);
		ta.setFillAfter(true);
		ta.setInterpolator(new LinearInterpolator());

		ta.setAnimationListener(new CheckCpuAnimationListener(this, buttonLayout, hide));
		buttonLayout.startAnimation(ta);
	}

	/**
	 * Returns the whitelist button's screen position as {x, y}; getLocationOnScreen overwrites
	 * both preset zeros.
	 */
	int[] getMaskLocation() {
		int[] location = new int[2];
		location[0] = 0;
		location[1] = 0;
		whitelistButton.getLocationOnScreen(location);
		return location;
	}

	/**
	 * Returns a new list of only the checked apps in their original order; the parameter hides the
	 * field of the same name.
	 */
	ArrayList<Application> filterApps(
			List<Application> applications) {
		ArrayList<Application> scanList = new ArrayList<Application>();
		for (int i = 0; i < applications.size(); i++) {
			if (applications.get(i).isChecked) {
				scanList.add(applications.get(i));
			}
		}
		return scanList;
	}

	/**
	 * When auto-whitelist is on, every unchecked app's package is added to the whitelist;
	 * otherwise nothing is saved.
	 */
	void saveUncheckedApps(List<Application> apps) {
		if (AppSettings.isAutoWhitelist()) {
			for (Application app : apps) {
				if (app.isChecked == false) {
					// add to save package names
					AppSettings.addWhitelistPackage(app.packageName);
				}
			}
		}
	}

	/**
	 * Schedules an alarm and then stores a random temperature drop, the current time and a cooling
	 * type in AppSettings.
	 */
	final void recordCoolingResult() {

		AlarmHelper.scheduleAlarm(getApplicationContext(), 1);

		double temperatureDrop = 0.0;

		// random value whose range depends on the current state
		switch (state) {
			case 1:
			case 3:
				temperatureDrop = Math.random() * 0.7999999999999998 + 1.6;
				break;
			case 2:
			case 7:
				temperatureDrop = Math.random() * 0.7999999999999999 + 0.6;
				break;
		}

		AppSettings.setTemperature(CommonUtils.toTemperature(temperatureDrop));

		AppSettings.setLastCoolTime(System.currentTimeMillis());
		// The cooling type is 9 when the intent's "isusb" extra is true and 10 otherwise,
		// including when the extra is missing.
		boolean isUnusualUsb = getIntent().getBooleanExtra("isusb", false);
		if (isUnusualUsb) {
			AppSettings.setCoolingType(9);
		} else {
			AppSettings.setCoolingType(10);
		}
	}

	/**
	 * Shared by the adapter, initViews, refreshApplications and updateStateView; its size drives
	 * the counts shown in the tips text.
	 */
	List<Application> applications;

	private RelativeLayout backgroundLayout;

	/**
	 * Sends MSG_COOLING_DONE and then starts the list animation on the UI thread, only while
	 * animationStarted is false.
	 */
	final void performClean() {

		// Runs once per screen: the handler's 999 and the button bar's end both come back here.
		if (!animationStarted) {
			animationStarted = true;
			handler.sendEmptyMessage(MSG_COOLING_DONE);
			runOnUiThread(new CheckCpuListAnimator(this));
		}
	}

	/**
	 * Fills up to four header icons from the first four apps, each scaled to 8 dp square. Slots
	 * past the list size, or for apps without an icon, keep their current image.
	 */
	private void loadAppIcons() {

		if (applications == null || applications.size() == 0) {
			return;
		}
		CoolerMasterApplication context = CoolerMasterApplication.getInstance();

		if (applications.size() > 0 && applications.get(0).loadIcon(context) != null) {
			Drawable drawable = scaleDrawable(
					applications.get(0).loadIcon(context),
					CommonUtils.dpToPx(context, 8),
					CommonUtils.dpToPx(context, 8));

			appIcon1.setImageDrawable(drawable);
		}
		if (applications.size() > 1) {
			Drawable drawable = applications.get(1).loadIcon(context);
			if (drawable != null) {
				drawable = scaleDrawable(drawable,
						CommonUtils.dpToPx(context, 8),
						CommonUtils.dpToPx(context, 8));
				appIcon2.setImageDrawable(drawable);
			}
		}
		if (applications.size() > 2) {
			Drawable drawable = applications.get(2).loadIcon(context);
			if (drawable != null) {
				drawable = scaleDrawable(drawable,
						CommonUtils.dpToPx(context, 8),
						CommonUtils.dpToPx(context, 8));
				appIcon3.setImageDrawable(drawable);
			}
		}

		if (applications.size() > 3) {
			Drawable drawable = applications.get(3).loadIcon(context);
			if (drawable != null) {
				drawable = scaleDrawable(drawable,
						CommonUtils.dpToPx(context, 8),
						CommonUtils.dpToPx(context, 8));
				appIcon4.setImageDrawable(drawable);
			}
		}

	}

	/**
	 * Draws the drawable into a bitmap and scales it to w by h. Example: a 96×96 icon scaled to 24
	 * px uses a factor of 0.25. A drawable with no intrinsic size (-1) makes Bitmap.createBitmap
	 * throw IllegalArgumentException.
	 */
	private Drawable scaleDrawable(Drawable src, int w, int h) {
		int width = src.getIntrinsicWidth();
		int height = src.getIntrinsicHeight();
		Bitmap oldbmp = drawableToBitmap(src);
		Matrix matrix = new Matrix(); // 创建操作图片用的matrix对象
		float scaleWidth = ((float) w / width); // 计算缩放比例
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidth, scaleHeight); // 设置缩放比例
		Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
				matrix, true); // 建立新的bitmap，其内容是对原bitmap的缩放后的图
		return new BitmapDrawable(null, newbmp); // 把bitmap转换成drawable并返回
	}

	private Bitmap drawableToBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth(); // 取drawable的长宽
		int height = drawable.getIntrinsicHeight();
		// Uses RGB_565 only for opaque drawables, so icons with transparency keep their alpha
		// channel in ARGB_8888.
		Bitmap bitmap = Bitmap.createBitmap(
				width,
				height,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565); // 取drawable的颜色格式
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas); // 把 drawable 内容画到画布中
		return bitmap;
	}

	/**
	 * Handles states 1, 2, 3, 4 and 7; any other value leaves the views unchanged. States 2 and 7
	 * use the two-button bar and app icons, the rest use the single button, and the count shown is
	 * applications.size().
	 */
	private void updateStateView(int currentstate) {
		switch (currentstate) {
			case 1:
				singleButtonLayout.setVisibility(View.VISIBLE);
				twoButtonLayout.setVisibility(View.GONE);

				backgroundLayout.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.background_3));
				appLayout.setVisibility(View.GONE);
				numberTextView.setVisibility(View.GONE);
				percentTextView.setText(getResources().getString(
						R.string.checkcpu_show_heating));
				tipsTextView.setText(getResources().getString(
						R.string.checkcpu_tips_clean,
						String.valueOf(applications.size())));

				break;

			case 2:
				twoButtonLayout.setVisibility(View.VISIBLE);
				singleButtonLayout.setVisibility(View.GONE);

				backgroundLayout.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.background_1));
				appLayout.setVisibility(View.VISIBLE);
				loadAppIcons();
				numberTextView.setVisibility(View.GONE);
				percentTextView.setText(getResources().getString(
						R.string.checkcpu_show_normal));
				tipsTextView.setText(getResources().getString(
						R.string.checkcpu_tips_optimize,
						String.valueOf(applications.size())));

				break;

			case 3:
				twoButtonLayout.setVisibility(View.GONE);
				singleButtonLayout.setVisibility(View.VISIBLE);

				backgroundLayout.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.background_3));
				appLayout.setVisibility(View.GONE);
				numberTextView.setText(applications.size() + "");
				numberTextView.setVisibility(View.VISIBLE);
				percentTextView.setText(getResources().getString(
						R.string.checkcpu_show_abnormal));
				tipsTextView.setText(getResources().getString(
						R.string.checkcpu_tips_abnormal));
				break;

			case 4:
				twoButtonLayout.setVisibility(View.GONE);
				singleButtonLayout.setVisibility(View.VISIBLE);

				Drawable backgroundDrawable = getResources().getDrawable(
						R.drawable.background_2);
				backgroundLayout.setBackgroundDrawable(backgroundDrawable);

				appLayout.setVisibility(View.GONE);

				numberTextView.setText(applications.size() + "");
				numberTextView.setVisibility(View.VISIBLE);

				percentTextView.setText(getResources().getString(
						R.string.checkcpu_show_abnormal));

				tipsTextView.setText(getResources().getString(
						R.string.checkcpu_tips_abnormal));

				break;

			case 7:
				// State 7 clears the scanning flag, so the next removal pass in
				// refreshApplications only drops apps without icons.
				TaskManager.scanning = false;
				twoButtonLayout.setVisibility(View.VISIBLE);
				singleButtonLayout.setVisibility(View.GONE);
				Drawable backgroundDrawable1 = getResources().getDrawable(
						R.drawable.background_3);
				backgroundLayout.setBackgroundDrawable(backgroundDrawable1);

				appLayout.setVisibility(View.VISIBLE);
				loadAppIcons();
				numberTextView.setVisibility(View.GONE);

				percentTextView.setText(getResources().getString(
						R.string.checkcpu_show_heating));

				tipsTextView.setText(getResources().getString(
						R.string.checkcpu_tips_special,
						String.valueOf(applications.size())));
				break;

			default:
				break;
		}
	}

	/**
	 * Static, so it is shared by every instance; onCreate resets it. See performClean.
	 */
	static boolean animationStarted = false;


}
