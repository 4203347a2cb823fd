/*
 * Runs the phone analysis screen: an endless background sweep, a scan sound, and a scan whose
 * results come back through invoke. onCreate starts the sound thread, creates the TaskManager
 * scanner, records the analysis time and state, and preloads ads. Each resume registers a
 * battery-changed receiver and schedules DelayedStartTask on a new Timer 800 ms later. onPause
 * undoes both and stops the scan. The package-private fields hold state outside the views;
 * timerFired and batteryChanged are reset on every resume.
 */
package com.app.cooler.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.cooler.core.AbstractTaskManager;
import com.app.cooler.core.Callback;
import com.app.cooler.core.CommonUtils;
import com.app.cooler.core.TaskManager;
import com.app.cooler.data.Application;
import com.app.cooler.ui.result.AdLoader;
import com.app.cooler.utils.AppSettings;
import com.phone.cooler.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AnalyseActivity extends BaseActivity implements Callback
{
	private static final String TAG = "AnalyseActivity";

	AbstractTaskManager scanner;
	ImageView backgroundImage;
	ImageView lightImage;
	ImageView phoneImage;
	ImageView alphaImage;

	ObjectAnimator backgroundAnimator;
	boolean animationStarted;

	int phoneState = -1;
	boolean timerFired;
	private Timer timer;
	boolean batteryChanged;

	MediaPlayer soundPlayer;

	private int fromType;

	Intent launchIntent;

	boolean fromResult = false;

	private final ValueAnimator.AnimatorUpdateListener backgroundUpdateListener = new BackgroundUpdateListener(this);
	private final BroadcastReceiver batteryReceiver = new AnalyseBatteryReceiver(this);

	final List<Application> applications = new ArrayList<>();
	String temperature = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
		setContentView(R.layout.analyse_activity);
		initViews();

		final ScanSoundThread thread = new ScanSoundThread(this);
		thread.start();

		scanner = new TaskManager();

		// Records when the analysis started before the state flags below are written.
		AppSettings.setAnalyseTime(System.currentTimeMillis());
		Intent intent = getIntent();
		fromType = intent.getIntExtra("from_type", 0);
		// from_type 1 sets fromResult, clears the analyse-required flag and records state 1. Any
		// other value, including the default 0 when the extra is missing, records state 0.
		if(fromType == 1)
		{
			fromResult = true;
			AppSettings.setAnalyseRequired(false);
			AppSettings.setAnalyseState(1);
			
		}
		else
		{
			AppSettings.setAnalyseState(0);
			fromResult = false;
		}
		preloadAds();
	}

	final void stopSound()
	{
		// Stops, releases and nulls the player once, so later calls such as the one from onStop do
		// nothing. An IllegalStateException from a player in the wrong state is printed rather
		// than thrown.
		if(soundPlayer != null)
		{
			try
			{
				soundPlayer.stop();
				soundPlayer.release();
				soundPlayer = null;
			}
			catch (final IllegalStateException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initViews()
	{
		alphaImage = (ImageView) findViewById(R.id.analyse_imageView_alpha);
		backgroundImage = (ImageView) findViewById(R.id.analyse_imageView_background);
		lightImage = (ImageView) findViewById(R.id.analyse_imageView_light);
		phoneImage = (ImageView) findViewById(R.id.analyse_imageView_phone);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Both flags start false on each resume, so every wait begins from scratch.
		timerFired = false;
		batteryChanged = false;
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryReceiver, filter);
		// A cancelled Timer cannot schedule again, so each resume needs a new one;
		// DelayedStartTask runs on the timer's own thread after 800 ms.
		timer = new Timer();
		timer.schedule(new DelayedStartTask(this), 800);
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Called on every focus change, but an animator is built only when none exists. By the
		// time the window gains focus, layout has run, so phoneImage.getHeight() is no longer
		// zero.
		startBackgroundAnimation();
	}

	final void startTextAnimation()
	{
		final Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
		final TextView textView = ((TextView) findViewById(R.id.analyse_textView1));
		animation.setAnimationListener(new TextAnimationListener(this, textView));
		textView.startAnimation(animation);
	}

	final void startBackgroundAnimation()
	{
		if(backgroundAnimator == null)
		{
			// Moves up by the phone image height plus 47 dp and back. A 300 px image at density 2
			// gives 300 + 94, so the sweep runs 0 to -394 to 0 over 1800 ms and then repeats,
			// reversing each time, without end.
			backgroundAnimator = ObjectAnimator.ofFloat(backgroundImage, "translationY", 0f,
					-phoneImage.getHeight() - CommonUtils.dpToPx(getApplicationContext(), 47F), 0);
			backgroundAnimator.setInterpolator(new AccelerateInterpolator());
			backgroundAnimator.addUpdateListener(backgroundUpdateListener);
			backgroundAnimator.setDuration(1800);
			backgroundAnimator.setStartDelay(100);
			backgroundAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			backgroundAnimator.setRepeatMode(ObjectAnimator.REVERSE);
			backgroundAnimator.addListener(new BackgroundAnimatorListener(this));
			backgroundAnimator.start();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Cancelling and nulling here lets the next focus change after a restart build a fresh
		// animator.
		if(backgroundAnimator != null)
		{
			backgroundAnimator.cancel();
			backgroundAnimator = null;
		}
		stopSound();
	}

	@Override
	protected void onDestroy()
	{
		if(backgroundAnimator != null)
		{
			backgroundAnimator.cancel();
			backgroundAnimator = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		try
		{
			// Unregistering a receiver that is not registered throws, so the failure is caught and
			// printed.
			unregisterReceiver(batteryReceiver);
		}
		catch(final Exception e)
		{
			e.printStackTrace();
		}

		if(scanner != null)
		{
			scanner.stopScan();
		}
		// Ends the wait's thread; the next resume starts a new one.
		timer.cancel();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		// The back key is swallowed while the analysis runs
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void invoke(final Object... args)
	{
		// Whatever thread calls invoke, the args are handed unchanged to AnalyseResultTask, which
		// runs on the UI thread.
		runOnUiThread(new AnalyseResultTask(this, args));
	}

	private void preloadAds()
	{
		AdLoader.preloadAds();
	}
}
