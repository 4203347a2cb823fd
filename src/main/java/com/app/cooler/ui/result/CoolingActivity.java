/*
 * Shows the outcome of a cooling run. onCreate reads the launch extras, binds the action bar and
 * result views, requests the native ad and starts CoolingSnowTransitionAnimation. When the
 * transition ends, ResultTransitionListener reveals the result panel and pops the check icon;
 * ResultAnimationListener then slides the body in, and postShowInterstitial schedules the
 * interstitial. InterstitialShowTask and onWindowFocusChanged share pendingAdShow, so an ad that
 * comes due while the window lacks focus is shown once focus returns. The fan sound player is
 * created on a worker thread and stopped on pause, on stop and at the end of the transition.
 */
package com.app.cooler.ui.result;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.cooler.core.CommonUtils;
import com.app.cooler.core.Logger;
import com.app.cooler.core.TapThrottle;
import com.app.cooler.ui.BaseActivity;
import com.app.cooler.ui.main.MainActivity;
import com.app.cooler.utils.AppSettings;
import com.app.view.ripple.RippleView;
import com.phone.cooler.android.R;

/**
 * 详细的执行已经完毕
 */
public class CoolingActivity extends BaseActivity {

    /**
     * Read from the launch intent. It is passed back to MainActivity as "backtemperature" and
     * saved with the cooling result.
     */
    String temperature;
    LinearLayout actionBar;
    LinearLayout rightButton;
    TextView titleView;
    LinearLayout resultView;
    LinearLayout resultBody;
    FrameLayout checkIcon;
    /**
     * Assigned by FanSoundLoader on its own thread. stopSound sets it back to null after release,
     * so later stopSound calls skip it.
     */
    MediaPlayer mediaPlayer;
    Context appContext;
    /**
     * Count put in front of the head title for states 1 to 4 and 7. It is -1 when the extra is
     * absent.
     */
    private int listSize = 0;
    /**
     * Chooses the head text and the saved result in showStateText. It is read only when
     * highTemperatureType is not 1.
     */
    private int currentState;
    /**
     * The value 1 switches the head title to the high-temperature form, which uses
     * highTemperatureSize as the count.
     */
    private int highTemperatureType;
    private int highTemperatureSize;
    private boolean backPressEnabled = false;
    /**
     * When either this or isSimple is true, the snow fall and the fan sound are skipped.
     */
    boolean isBooster = false;
    boolean isSimple = false;

    private LinearLayout nativeAdContainer;
    /**
     * Holds the interstitial ad, and its message queue also holds the delayed
     * showInterstitialTask.
     */
    LinearLayout interstitialAdContainer;

    private TextView headTitle;
    private TextView headDesc;
    private View headTextArea;

    // 是否需要展示插屏广告
    boolean pendingAdShow = false;

    /**
     * One shared listener for the check-icon pop animation. It shows the result body only on the
     * first end event it gets.
     */
    final Animator.AnimatorListener resultAnimationListener = new ResultAnimationListener(this);

    /**
     * 结果面板显示后延迟执行的插屏广告任务, 窗口无焦点时推迟到重新获得焦点
     */
    private final Runnable showInterstitialTask = new InterstitialShowTask(this);

    private final View.OnClickListener backClickListener = new ActionBarClickListener(this);

    private final View.OnClickListener helpClickListener = new HelpButtonClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.cooling_activity);
        appContext = getApplicationContext();
        readIntentExtras();
        setupContent();

        TapThrottle.isRecentTapWithin(2000);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        try {
            isBooster = intent.getBooleanExtra("isBooster", false);
            isSimple = intent.getBooleanExtra("simple", false);
            // If the intent carries no extras, getExtras() returns null and this line throws; a
            // non-String value throws ClassCastException here as well. The catch swallows either
            // one. isBooster and isSimple are already read by then, but currentState, listSize and
            // the high-temperature fields keep their field defaults of 0, so showStateText takes
            // its default branch.
            temperature = (String) intent.getExtras().get("temperature");
            currentState = intent.getIntExtra("currentstate", -1);
            listSize = intent.getIntExtra("listsize", -1);
            highTemperatureType = intent.getIntExtra("high_temperature_type", -1);
            highTemperatureSize = intent.getIntExtra("high_temperature_size", -1);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void setupContent() {
        // Binding must run first, because loadNativeAd and the transition use nativeAdContainer,
        // actionBar and the result views set here. It also needs readIntentExtras to have run,
        // since bindResultViews branches on highTemperatureType.
        bindActionBar();
        bindResultViews();

        // 加载原生广告
        loadNativeAd();

        CoolingSnowTransitionAnimation animation = (CoolingSnowTransitionAnimation) findViewById(R.id.cooling_transition_animation);
        // Full mode hides the action bar, starts the snow and loads the fan sound on a new thread.
        // Simple or booster mode goes straight to the transition. In both modes the transition
        // starts after 200 ms, with ResultTransitionListener as the end callback.
        if ((!isSimple) && (!isBooster)) {
            // 非快速加速, 显示雪花动画并播放风扇声音
            actionBar.setVisibility(View.GONE);
            animation.setVisibility(View.VISIBLE);
            animation.startSnowFall();
            new Thread(new FanSoundLoader(this)).start();
        }
        animation.setVisibility(View.VISIBLE);
        animation.startTransition(isSimple, 200, new ResultTransitionListener(this, animation));
    }

    /**
     * Called once, through ResultAnimationListener, after the check icon finishes. It shifts the
     * body down by its own height, then animates it back to 0 over 200 ms with a mild overshoot.
     * At the same time it fades alpha from the 0 that ResultTransitionListener set up to 1.
     */
    final void showResultBody() {
        headTextArea.setVisibility(View.VISIBLE);
        headTitle.setVisibility(View.VISIBLE);
        headDesc.setVisibility(View.VISIBLE);

        resultBody.setTranslationY(resultBody.getHeight());
        resultBody.animate().translationY(0).alpha(1).setDuration(200)
                .setInterpolator(new OvershootInterpolator(1f)).start();
    }

    /**
     * 延迟 delayMillis 毫秒后加载插屏
     *
     * @param delayMillis -
     */
    void postShowInterstitial(long delayMillis) {
        // Removing the task first keeps at most one show pending. A second call, such as one after
        // focus returns, restarts the delay instead of adding a second show.
        interstitialAdContainer.removeCallbacks(showInterstitialTask);
        interstitialAdContainer.postDelayed(showInterstitialTask, delayMillis);
    }

    private void bindActionBar() {
        actionBar = (LinearLayout) findViewById(R.id.include_cooling_actionbar);

        RippleView backView = (RippleView) findViewById(R.id.actionbar_layout_back);
        backView.setOnClickListener(backClickListener);

        titleView = (TextView) findViewById(R.id.actionbar_textView_title);
        rightButton = (LinearLayout) findViewById(R.id.main_layout_btright);
        rightButton.setOnClickListener(helpClickListener);

        // These stay hidden until ResultTransitionListener shows them at the end of the
        // transition.
        titleView.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
    }

    private void bindResultViews() {
        resultView = (LinearLayout) findViewById(R.id.cooling_result_view);
        resultView.setVisibility(View.GONE);

        headTextArea = findViewById(R.id.include_cooling_textarea_toptext);
        headTitle = (TextView) findViewById(R.id.cooling_head_title);
        headDesc = (TextView) findViewById(R.id.cooling_head_desc);
        // 面板显示文字
        if(highTemperatureType == 1) {
            String title = highTemperatureSize + " " + getResources().getString(R.string.cooling_textshow1_closed_heatingapp);
            headTitle.setText(title);
            headDesc.setText(getResources().getString(R.string.cooling_textshow2_wait5));
        } else {
            showStateText(currentState);
        }
        checkIcon = (FrameLayout) findViewById(R.id.cooling_result_head_check_icon);
        resultBody = (LinearLayout) findViewById(R.id.cooling_result_body);

        nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
        interstitialAdContainer = (LinearLayout) findViewById(R.id.interstitialAdContainer);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // stopSound runs in both onPause and onStop. Because it nulls the player, the second of
        // these calls does nothing.
        stopSound();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopSound();
    }

    @Override
    protected void onDestroy() {
        // 取消自定义插屏任务
        interstitialAdContainer.removeCallbacks(showInterstitialTask);
        super.onDestroy();
    }

    final void stopSound() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only a show deferred by InterstitialShowTask is re-posted, 200 ms later. Regaining focus
        // otherwise does nothing here.
        if(hasFocus && pendingAdShow) {
            postShowInterstitial(200);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The redirect to MainActivity runs only when backPressEnabled is true. Even then, it is
        // skipped and only logged when TapThrottle reports a tap within the last 2000 ms.
        if (backPressEnabled) {
            if (TapThrottle.isRecentTapWithin(2000)) {
                Logger.logDebugTagged("MainActivityInvoke", "onKeyDown: CoolingActivity1");
            } else {
                Intent intent = new Intent(CoolingActivity.this, MainActivity.class);
                intent.putExtra("backtemperature", temperature);
                startActivity(intent);
                finish();
                Logger.logDebugTagged("MainActivityInvoke", "onKeyDown: CoolingActivity2");

            }
        }
    }

    /**
     * Maps the state code to head texts. States 1 to 4 and 7 put listSize in front of a count
     * string and save the result through CommonUtils.saveCoolingResult; states 3 and 4 also pass
     * the "apps" extra. States 1, 3 and 7 also call AppSettings.markCoolingDone. States 5, 6, 8, 9
     * and 10 set fixed texts and save nothing. Any other code, including -1 and 0, shows the same
     * texts as state 10.
     */
    private void showStateText(int showState) {
        switch (showState) {
            case 1: {
                String title = listSize + " " + getResources().getString(R.string.cooling_textshow1_closed_heatingapp);
                headTitle.setText(title);
                headDesc.setText(getResources().getString(R.string.cooling_textshow2_wait5));
                CommonUtils.saveCoolingResult(this.getApplicationContext(), showState, this.temperature,
                        listSize);
                AppSettings.markCoolingDone();
                break;
            }
            case 2: {
                String title = listSize + " " + getResources().getString(R.string.cooling_textshow1_closed_runningapp);
                headTitle.setText(title);
                headDesc.setText(getResources().getString(R.string.cooling_textshow2_wait5));
                CommonUtils.saveCoolingResult(this.getApplicationContext(), showState, this.temperature,
                        listSize);
                break;
            }
            case 3: {
                CommonUtils.saveCoolingResult(this.getApplicationContext(), showState, this.temperature,
                        listSize, getIntent().getStringExtra("apps"));
                String title = listSize + " " + getResources().getString(R.string.cooling_textshow1_closed_abnormal);
                headTitle.setText(title);
                headDesc.setText(getResources().getString(R.string.cooling_textshow2_wait5));
                AppSettings.markCoolingDone();
                break;
            }
            case 4: {
                String title = listSize + " " + getResources().getString(R.string.cooling_textshow1_closed_abnormal);
                headTitle.setText(title);
                headDesc.setText(getResources().getString(R.string.cooling_textshow2_wait5));
                CommonUtils.saveCoolingResult(this.getApplicationContext(), showState, this.temperature,
                        listSize, getIntent().getStringExtra("apps"));
                break;
            }
            case 5: {
                headTitle.setText(getResources().getString(R.string.cooling_textshow1_heating));
                headDesc.setText(getResources().getString(R.string.cooling_textshow2_charging));
                break;
            }
            case 6: {
                headTitle.setText(getResources().getString(R.string.cooling_textshow1_normal));
                headDesc.setText(getResources().getString(R.string.cooling_textshow2_charging));
                break;
            }
            case 7: {
                String title = listSize + " " + getResources().getString(R.string.cooling_textshow1_closed_abnormal);
                headTitle.setText(title);
                headDesc.setText(getResources().getString(R.string.cooling_textshow2_wait5));
                // State 7 shows the abnormal-app text but saves the result under state code 1.
                CommonUtils.saveCoolingResult(this.getApplicationContext(), 1, this.temperature, listSize);
                AppSettings.markCoolingDone();
                break;
            }
            case 8: {
                headTitle.setText(getResources().getString(R.string.cooling_textshow1_normal));
                headDesc.setText(getResources().getString(R.string.cooling_textshow2_nothing));
                break;
            }
            case 9: {
                headTitle.setText(getResources().getString(R.string.cooling_textshow1_optimized));
                headDesc.setText(getResources().getString(R.string.cooling_textshow2_charging));
                break;
            }
            case 10: {
                headTitle.setText(getResources().getString(R.string.cooling_textshow1_optimized));
                headDesc.setText(getResources().getString(R.string.cooling_textshow2_wait));
                break;
            }
            default: {
                headTitle.setText(getResources().getString(R.string.cooling_textshow1_optimized));
                headDesc.setText(getResources().getString(R.string.cooling_textshow2_wait));
                break;
            }
        }

    }

    /**
     * 展示原生广告
     **/
    private void loadNativeAd() {
        // HelpAdListener makes the help container visible if this native ad fails.
        AdLoader.loadNativeAd(nativeAdContainer, new HelpAdListener(this));
    }

}
