/*
 * Runs a cooling pass over the apps passed in "checkedlist" while an overlay window shows a
 * progress wheel, the current app icon and an endless rotation. onCreate adds the overlay through
 * WindowManager. If that fails it goes straight to the result screen; otherwise initViews loads
 * the icons, passes the list to AccessibilityController, posts a timeout on the overlay and starts
 * the rotation. The completion paths shown here, onActivityResult and the result for a forced
 * stop, lead through startResultActivity. That method saves cooling stats, opens CoolingActivity
 * with the same extras and sends MSG_RESULT to the handler. forceStop cancels the controller's
 * tasks, removes the overlay and drops pending callbacks; once forceStopped is set, onResume and
 * the back key open the result screen.
 */
package com.app.cooler.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.cooler.core.CommonUtils;
import com.app.cooler.core.Logger;
import com.app.cooler.data.Application;
import com.app.cooler.service.AccessibilityController;
import com.app.cooler.ui.result.CoolingActivity;
import com.app.cooler.utils.AlarmHelper;
import com.app.cooler.utils.AppSettings;
import com.app.cooler.utils.HomeKeyHelper;
import com.app.cooler.utils.ScreenHelper;
import com.app.cooler.view.MateriaProgressWheel;
import com.phone.cooler.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LonglastCoolingActivity extends BaseActivity {

	/**
	 * Delay before finishRunnable runs after the accessibility result; MSG_RESULT uses 50 ms less.
	 */
	private static final long HANDLER_DELAY_MS = 850;
	private final int MSG_INIT = 0;
	private final int MSG_TIMEOUT = 100;
	static final int MSG_RESULT = 200;
	WindowManager windowManager;
	/**
	 * Read as a 1-based position in animateIconToTarget, which takes
	 * iconDrawables.get(currentIndex - 1).
	 */
	int currentIndex = 0;
	ImageView iconView;
	List<Drawable> iconDrawables;
	int totalCount = 0;
	float progressFrom = 0;
	float progressTo = 0;
	View rootView;
	private int currentState;
	MateriaProgressWheel progressWheel;
	boolean isPaused = false;
	private ValueAnimator rotateAnimator;
	private ValueAnimator pulseAnimator;
	private ValueAnimator scaleAnimator;
	private View centerPoint;
	private final int intervalMs = 20;
	private static int sInstanceCount = 0;
	private final HomeKeyHelper homeKeyHelper = new HomeKeyHelper();
	private final ScreenHelper screenHelper = new ScreenHelper();
	private Handler handler = new CoolingHandler(this);
	boolean forceStopped = false;
	/**
	 * Guards onDestroy so the helpers are unregistered only if onCreate registered them.
	 */
	private boolean helpersRegistered = false;
	/**
	 * Set when startCooling posts the timeout and cleared by startResultActivity.
	 */
	boolean timeoutScheduled = false;
	private final Runnable finishRunnable = new FinishResultRunnable(this);
	int lastIndex = 0;
	View animationView;
	private final Runnable timeoutRunnable = new TimeoutRunnable(this);
	/**
	 * {0, 0} means the target has not been computed yet; animateIconToTarget fills it on first
	 * use.
	 */
	int[] targetPosition = { 0, 0 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Records whether the overlay was added, which decides between running the cooling pass
		// and showing the result screen at once.
		boolean layouted = false;

		//加载全屏的软件清理动画
		try {
			Intent intent = this.getIntent();
			currentState = intent.getIntExtra("currentstate", -1);

			windowManager = (WindowManager) getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);

			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			// API 19 and above use a toast-type window; older versions use TYPE_PHONE.
			layoutParams.type = (Build.VERSION.SDK_INT >= 19) ? WindowManager.LayoutParams.TYPE_TOAST
					: WindowManager.LayoutParams.TYPE_PHONE;

			layoutParams.format = PixelFormat.TRANSPARENT;
			layoutParams.gravity = Gravity.TOP;
			// The overlay is not focusable, so key input such as the back key still reaches this
			// activity.
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
			layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

			rootView = LayoutInflater.from(this).inflate(
					R.layout.longlast_cooling_activity, null);
			windowManager.addView(rootView, layoutParams);
			layouted = true;

		} catch (Exception e) {
		}

		// No overlay means no cooling pass, so the result screen opens and the cooling flag is
		// cleared.
		if (!layouted) {
			startResultActivity();
			AppSettings.setCooling(false);
		} else {

			initViews();
			homeKeyHelper.setListener(new HomeKeyCallback(this));
			helpersRegistered = true;
			homeKeyHelper.register(this);
			screenHelper.register(this, new ScreenStateCallback(this));
		}
	}

	final void forceStop() {

		Logger.logDebug("LongLastCoolingActivity,触发强制停止状态");
		AccessibilityController.getInstance().cancelTasks();
		forceStopped = true;
		// The overlay goes first, then the timeout and delayed finish are cancelled so neither can
		// fire after the stop.
		removeOverlayView();

		cancelPendingCallbacks();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (forceStopped) {
			Logger.logDebug("LongLastCoolingActivity, Trigger Force Stop:(onResume)");
			startResultActivity();
		}
	}

	@Override
	public void onBackPressed() {
		// Back presses are ignored during cooling; only after a forced stop does back lead to the
		// result screen.
		if (forceStopped) {
			Logger.logDebug("LongLastCoolingActivity, Trigger Force Stop:(onBackPressed)");
			startResultActivity();
		}

	}

	@Override
	protected void initViews() {
		centerPoint = rootView.findViewById(R.id.pointCenter);
		animationView = rootView.findViewById(R.id.long_imageView_animation);
		progressWheel = (MateriaProgressWheel) rootView
				.findViewById(R.id.long_progressbar);
		iconView = (ImageView) rootView.findViewById(R.id.iv);

		iconDrawables = new ArrayList<Drawable>();
		Bundle bundle = getIntent().getExtras();
		// A missing extra, or one that is not an ArrayList, leaves totalCount at 0 and starts no
		// cleaning.
		Serializable appList = bundle.getSerializable("checkedlist");

		if (appList != null && appList instanceof ArrayList<?>) {

			ArrayList<Application> checkedlist = (ArrayList<Application>) appList;
			totalCount = checkedlist.size();
			TextView text = (TextView) rootView
					.findViewById(R.id.long_progress_text);
			// The counter starts at the first app, for example "1/5" for five apps.
			text.setText("1/" + totalCount);

			for (Application app : checkedlist) {
				Drawable drawable = app.getIcon(getApplication());
				Logger.logDebugTagged("LonglastCoolingActivity",
						"name:" + app.labelName + ",icon" + drawable);
				iconDrawables.add(drawable);
			}
			startCooling(checkedlist);

		}

		// The turn's length follows the count, so it starts once the count is known.
		startRotation();

		// Shows the first app's icon only when at least one icon was loaded.
		if (iconDrawables != null && totalCount > 0) {
			iconView.setImageDrawable(iconDrawables.get(0));

		}

		progressWheel.setProgress(0); // 初始进度条为0

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only answers from AccessibilityController's request are handled, and none after a forced
		// stop.
		if (requestCode != AccessibilityController.REQUEST_CODE) {
			return;
		}

		if (forceStopped) {
			return;
		}
		// The result screen follows 850 ms after the controller returns.
		handler.postDelayed(finishRunnable, HANDLER_DELAY_MS);
	}

	private void startCooling(ArrayList<Application> list) {
		int count = list.size();

		// Cleaning starts before the attachment check below, so it runs even when no timeout gets
		// posted.
		AccessibilityController.getInstance().cleanProcesses(this, list,
				new ProcessCleanCallback(this));

		Logger.logDebug("添加杀进程超时任务，延时时长：" + ((count + 2) * 3000));

		if (rootView == null || rootView.getParent() == null) {
			return;
		}

		timeoutScheduled = true;
		// The timeout grows with the app count: five apps give (5 + 2) * 3000 = 21000 ms.
		rootView.postDelayed(timeoutRunnable, (count + 2) * 3000);
	}

	final void removeOverlayView() {
		try {
			// Any exception, for example from a view that is not attached, is only printed.
			windowManager.removeView(rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void cancelPendingCallbacks() {
		if (rootView != null) {
			rootView.removeCallbacks(timeoutRunnable);
		}
		handler.removeCallbacks(finishRunnable);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only MSG_INIT and MSG_TIMEOUT are dropped here, so a pending MSG_RESULT survives onStop.
		handler.removeMessages(MSG_INIT);
		handler.removeMessages(MSG_TIMEOUT);
	}

	@Override
	protected void onDestroy() {
		if (helpersRegistered) {
			helpersRegistered = false;
			homeKeyHelper.unregister(this);
			screenHelper.unregister(this);
		}

		if (handler != null) {
			// A null token removes every pending callback and message on the handler.
			handler.removeCallbacksAndMessages(null);
		}
		// The endless turn and its listener, which holds this screen, end with it.
		if (rotateAnimator != null) {
			rotateAnimator.cancel();
		}

		super.onDestroy();
	}

	void animateIconToTarget(View view) {

		int[] currentPosition = new int[] { 0, 0 };
		view.getLocationOnScreen(currentPosition); // 或取绝对坐标

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				CommonUtils.dpToPx(this, 48.0f),
				CommonUtils.dpToPx(this, 48.0f));
		// An x of 0 is treated as not yet computed, so the target is worked out once and reused.
		if (targetPosition[0] == 0) {
			targetPosition = computeTargetPosition();
		}

		AnimationSet set = new AnimationSet(true);
		set.setInterpolator(new EaseInterpolator(this));

		int fromX = currentPosition[0];
		int fromY = currentPosition[1];

		int toX = targetPosition[0];
		int toY = targetPosition[1];
		// The offsets are the two screen positions, applied to a new view added without layout
		// rules at the overlay's top-left.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				fromX, toX, fromY, toY);

		// Over 800 ms the icon shrinks to 30% around its centre, turns three full rounds (1080
		// degrees) and moves to the target.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.3f, 1, 0.3f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f * 3,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		set.setFillAfter(false);

		set.addAnimation(rotateAnimation);
		set.addAnimation(scaleAnimation);
		set.addAnimation(translateAnimation);

		set.setDuration(800);

		// A fresh 48 dp view carrying the current icon is what flies; it is handed to
		// RemoveViewAnimationListener together with the animation.
		final View animToRemove = new View(this);
		if (currentIndex <= totalCount) {
			animToRemove
					.setBackgroundDrawable(iconDrawables.get(currentIndex - 1));
		} else {
			animToRemove.setBackgroundDrawable(null);
		}

		((RelativeLayout) rootView).addView(animToRemove, layoutParams);

		set.setAnimationListener(new RemoveViewAnimationListener(this,
				animToRemove));

		animToRemove.startAnimation(set);

	}

	void startResultActivity() {

		timeoutScheduled = false;
		saveCoolingStats();

		Intent intent = new Intent(this, CoolingActivity.class);
		// The same extras are forwarded, so CoolingActivity receives the app list and flags this
		// screen got.
		intent.putExtras(getIntent().getExtras());
		startActivity(intent);

		Logger.logDebug("调起结果页面");

		// MSG_RESULT reaches the handler 800 ms after the result screen is started.
		handler.sendEmptyMessageDelayed(MSG_RESULT, HANDLER_DELAY_MS - 50);
	}

	private void saveCoolingStats() {
		Context context = getApplicationContext();
		AlarmHelper.scheduleAlarm(context, 1);

		double degree = 0;
		// States 1 and 3 give a random drop in [1.6, 2.4); states 2 and 7 give [0.6, 1.4); every
		// other state records 0.
		if (currentState == 1 || currentState == 3) {
			degree = Math.random() * 0.7999999999999998 + 1.6;

		} else if (currentState == 2 || currentState == 7) {
			degree = Math.random() * 0.7999999999999999 + 0.6;
		}

		AppSettings.setTemperatureDrop(CommonUtils
				.scaleToInt(degree));
		AppSettings.setLastCoolingTime(System
				.currentTimeMillis());
		
		boolean isCpuCool = getIntent().getBooleanExtra("isusb", false);
		// The "isusb" extra chooses which of the two source codes is stored.
		if (isCpuCool) {
			AppSettings.setCoolingSource(9);
		}else {
			AppSettings.setCoolingSource(10);
			
		}
		
	}

	int[] computeTargetPosition() {
		int[] fireCenterPosition = new int[] { 0, 0 };
		centerPoint.getLocationOnScreen(fireCenterPosition); // 或取绝对坐标

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;

		// 终点的坐标
		fireCenterPosition[0] -= iconView.getWidth() / 2;
		// The target is the centre marker shifted left by half the icon width and up by its full
		// height; a centre of (540, 900) with a 96-pixel icon gives (492, 804).
		fireCenterPosition[1] -= iconView.getHeight();
		return fireCenterPosition;
	}

	void updateProgress(int currentlyDone, int total) {
		// Float division, so 3 of 6 gives 0.5; a total of 0 yields NaN or Infinity instead of
		// throwing.
		float progress = (currentlyDone * 1.0f) / total;

		Logger.logDebug("进度是=" + progress
				+ LonglastCoolingActivity.class.getSimpleName());

		progressWheel.setProgress(progress);

	}

	private void startRotation() {
		rotateAnimator = ValueAnimator.ofFloat(0f, 1f);
		rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
		rotateAnimator.setInterpolator(new LinearInterpolator());
		// Each turn lasts 8000 ms per app on models whose name contains "i939" and 5000 ms per app
		// otherwise, so four apps give 20000 ms. With no apps the duration is 0.
		if (Build.MODEL.toLowerCase().contains("i939")) {

			rotateAnimator.setDuration(totalCount * 8000);
		} else {
			rotateAnimator.setDuration(totalCount * 5000);
		}
		rotateAnimator
				.addUpdateListener(new RotationUpdateListener(
						this));

		rotateAnimator.start();

	}

}
