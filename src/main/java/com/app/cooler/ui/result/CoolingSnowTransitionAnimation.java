/*
 * Plays the transition shown before the cooling result. The stages are an optional snow fall, a
 * leaf animation over a fan background, a check mark revealed as the fan image collapses sideways,
 * and a final slide up, shrink and fade of the whole animation block. startTransition stores the
 * caller's end listener and simple-mode flag, then posts TransitionStepRunnable after the given
 * delay. Each stage's animation carries one of the listener fields below, and dispatchEndCallback
 * posts AnimationEndRunnable, which calls the stored end listener.
 */
package com.app.cooler.ui.result;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.phone.cooler.android.R;

/**
 * 过渡页面
 */
public class CoolingSnowTransitionAnimation extends FrameLayout {

    LinearLayout switchBackground;
    private ViewStub snowStub;
    RelativeLayout animationLayout;
    ImageView leafView;
    View fanView;
    boolean simpleMode = false;

    /**
     * Stays null until startTransition sets it; AnimationEndRunnable checks for null before
     * calling it.
     */
    Animator.AnimatorListener endListener;

    public CoolingSnowTransitionAnimation(Context context) {
        this(context, null);
    }

    public CoolingSnowTransitionAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The children exist only once inflation has finished, so views are looked up here and not
        // in the constructors.
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        snowStub = (ViewStub) findViewById(R.id.snow_layout);
        switchBackground = (LinearLayout) findViewById(R.id.cooling_switchbackground_below);
        animationLayout = (RelativeLayout) findViewById(R.id.cooling_layout_animation);
        leafView = (ImageView) findViewById(R.id.cooling_imageView_animation);
        fanView = findViewById(R.id.cooling_imageView_text);
    }

    public void startSnowFall() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        switchBackground.setVisibility(View.VISIBLE);

        // A ViewStub can be inflated only once, so startSnowFall must run at most once per view; a
        // second call throws IllegalStateException.
        snowStub.inflate();
        View fallSnow1 = findViewById(R.id.fall_snow1);
        View fallSnow2 = findViewById(R.id.fall_snow2);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) fallSnow1.getLayoutParams();
        // Example: a screen 1080 pixels wide gives a snow strip 3844 pixels tall (1080 × 3.56 =
        // 3844.8, truncated). Both snow views share this one LayoutParams object, so they get the
        // same height.
        params1.height = (int) (screenWidth * 3.56f);
        fallSnow1.setLayoutParams(params1);
        fallSnow2.setLayoutParams(params1);
        // Posting delays the fall start until after the next layout pass, when the new heights are
        // in effect.
        fallSnow1.post(new SnowFallStartRunnable(this, fallSnow1, fallSnow2));

    }

    void startTransition(boolean simpleMode, long delayMillis, Animator.AnimatorListener listener) {
        this.endListener = listener;
        this.simpleMode = simpleMode;
        // simpleMode and endListener are set before the first step is posted, so they are in place
        // when it runs.
        postDelayed(new TransitionStepRunnable(this), delayMillis);

    }

    /**
     * 叶子动画
     **/
    final void startLeafAnimation() {
        // Swaps in the leaf and round-fan backgrounds and plays the cool animation with
        // ease-in-out. leafAnimListener receives its events.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.cool);
        leafView.setBackgroundResource(R.drawable.fan_animation_leaf);
        fanView.setBackgroundResource(R.drawable.fan_animation_fan_round);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setAnimationListener(leafAnimListener);
        leafView.startAnimation(animation);
    }

    // Animation.AnimationListener
    private final Animation.AnimationListener leafAnimListener = new CheckMarkAnimationListener(this);

    // Animator.AnimatorListener
    final Animator.AnimatorListener checkAnimListener = new CheckAnimEndListener(this);

    // Animator.AnimatorListener
    private final Animator.AnimatorListener fadeOutListener = new TransitionEndListener(this);
    /**
     * 对号动画
     **/
    final void startCheckAnimation() {
        fanView.setBackgroundResource(R.drawable.fan_animation_mark_bg);
        leafView.setBackgroundResource(R.drawable.fan_animation_check_mark);
        fanView.post(new PivotSetupRunnable(this));
        // The fan image shrinks horizontally from full width to nothing over 800 ms, after a 300
        // ms delay, with a strong ease-in. ScaleYUpdateListener is notified on each frame, and
        // checkAnimListener gets the start and end events.
        ObjectAnimator fanScaleAnim = ObjectAnimator.ofFloat(fanView, "scaleX", 1.0f, 0.0f);
        fanScaleAnim.setDuration(800);
        fanScaleAnim.setStartDelay(300);
        fanScaleAnim.addListener(checkAnimListener);
        fanScaleAnim.setInterpolator(new AccelerateInterpolator(2f));
        fanScaleAnim.addUpdateListener(new ScaleYUpdateListener(this));
        fanScaleAnim.start();

    }

    /**
     * 整体动画
     **/
    final void slideUpAndFade() {
        // "window" is the string value of Context.WINDOW_SERVICE.
        Display defaultDisplay = ((WindowManager) this.getContext().getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Example: on a screen 1080 pixels wide, the block moves up 360 pixels while scaling to
        // half size and fading out over 500 ms. fadeOutListener gets its end.
        int distance = displayMetrics.widthPixels / 3;
        animationLayout.animate().translationY(-distance).scaleX(0.5f).scaleY(0.5f).alpha(0)
                .setDuration(500).setListener(fadeOutListener).start();
    }

    final void dispatchEndCallback() {
        // The end callback is posted 10 ms later instead of being called directly from the
        // finishing animation.
        postDelayed(new AnimationEndRunnable(this), 10);
    }
}
