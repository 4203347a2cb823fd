/*
 * Animates a gift box that drops in, shakes and opens into looping stars and halos, and can also
 * lay a native ad out on a moving card or fade the scene into a failure message with a retry
 * control. onCreate builds the ad object from the placement id in the intent bundle, binds the
 * views, resets them and starts the intro, then posts a runnable 3500 ms later. Transitions
 * between phases are handled by listener and runnable objects that receive this activity and reach
 * its private state through the static accessors at the end. cancelAnimations should run before
 * resetViews, which must run before an entry animation is replayed; onDestroy clears the handler
 * and the running entry set.
 */
package com.seldazo.ad;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duapps.ad.DuAdMediaView;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.res.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.seldazo.view.RoundImageView;

public class DuTriggerADActivity extends Activity {

	private ImageView boxTop,boxBottom,boxInsideEmpty,boxInside, sunshine;
	/**
	 * Display size in pixels, read in initViews; the height scales the drop, overshoot and halo
	 * rise distances.
	 */
	private int screenWidth, screenHeight;
	/**
	 * bottomTranslationY is where the bottom half rests below the lid; bottomTranslationX is the
	 * shake amplitude used for both halves.
	 */
	private int bottomTranslationY, bottomTranslationX;
	/**
	 * How far the lid slides left and down as the box opens.
	 */
	private int topTranslationX, topTranslationY;
	/**
	 * createIntroAnimator and createOutroAnimator index starAnimators[0..8], halosSet[0..6] and
	 * halos[0..6] directly, so these arrays must keep nine stars and seven halos.
	 */
	private View[] stars;
	private View[] halos;
	/**
	 * Activities are constructed on the main thread, so this handler posts its delayed runnables
	 * there.
	 */
	private Handler handler = new Handler(Looper.myLooper());
	private Bitmap boxTopBitmap,boxBottomBitmap, halo1Bitmap, halo2Bitmap, halo3Bitmap;
	/**
	 * Created at declaration so cancelAnimations in onDestroy works even when onCreate skipped
	 * setup; resetViews replaces it with a fresh set.
	 */
	private AnimatorSet entryAnimators = new AnimatorSet();
	/**
	 * Created by resetViews; bindAd plays the card motion in it.
	 */
	private AnimatorSet cardAnimators;

	private TextView retryText;
	private DuNativeAd nativeAd;
	private ViewGroup adCard,mediaLayout;
	/**
	 * Set by bindAd when the ad has an empty icon URL.
	 */
	private boolean noIcon;
	private AnimatorSet pendingAnimators;
	private TextView failText;
	private ViewGroup container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duapps_trigger_layout);
		// Without the "bundle" extra no ad object is made, views stay unbound and nothing
		// animates; onDestroy still works because the handler and entryAnimators are
		// field-initialized.
		Bundle bundle=getIntent().getBundleExtra("bundle");
		if(bundle!=null){
			int pid=bundle.getInt("pid");
			// The application context is passed so the ad object does not hold onto this
			// short-lived activity.
			nativeAd=new DuNativeAd(this.getApplicationContext(), pid);
			// initViews must come first: the intro builder reads the screen size, dimensions,
			// bitmaps and view arrays it fills in.
			initViews();
			playEntryAnimation();
		}
	}
	
	
	
	@Override
	protected void onDestroy() {
		cancelAnimations();
		super.onDestroy();
	}



	/**
	 * Adds the intro to entryAnimators and attaches a listener, so it expects the empty set
	 * resetViews creates; calling it twice without a reset would stack a second copy and listener.
	 */
	private void playEntryAnimation() {
		entryAnimators.play(createIntroAnimator());
		entryAnimators.addListener(new IntroAnimatorListener(this));
		entryAnimators.start();
		// 3500 ms falls after the finite part of the intro, which ends at 1000 + 800 + 1000 = 2800
		// ms.
		handler.postDelayed(new DelayedOutroRunnable(this), 3500);
	}

	private void cancelAnimations() {
		// A null token removes every pending runnable and message, including the delayed one
		// posted by playEntryAnimation.
		handler.removeCallbacksAndMessages(null);
		// The intro never ends by itself because the star and halo animators repeat forever, so
		// end() is what stops it.
		if (entryAnimators.isRunning()) {
			entryAnimators.end();
		}
		// Listeners are removed only after end(), so an end callback raised by end() still reaches
		// them.
		entryAnimators.removeAllListeners();
	}

	private void initViews() {
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		bottomTranslationY = getResources().getDimensionPixelOffset(R.dimen.trigger_box_bottom_translationyy);
		bottomTranslationX = getResources().getDimensionPixelOffset(R.dimen.trigger_box_bottom_translationx);
		topTranslationX = getResources().getDimensionPixelOffset(R.dimen.trigger_box_top_translationx);
		topTranslationY = getResources().getDimensionPixelOffset(R.dimen.trigger_box_top_translationy);
		boxTop = (ImageView) findViewById(R.id.box_top);
		boxBottom = (ImageView) findViewById(R.id.box_bottom);
		boxInside = (ImageView) findViewById(R.id.box_inside);
		boxInsideEmpty = (ImageView) findViewById(R.id.box_inside_empty);
		sunshine=(ImageView) findViewById(R.id.sunshine);
		// These bitmaps are only used to read their heights for start and end offsets; each
		// drawable must be a BitmapDrawable or the cast fails.
		boxTopBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.box_top)).getBitmap();
		boxBottomBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.box_bottom)).getBitmap();
		halo1Bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.halo1)).getBitmap();
		halo2Bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.halo2)).getBitmap();
		halo3Bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.halo3)).getBitmap();
		failText=(TextView) findViewById(R.id.fail_text);
		retryText=(TextView) findViewById(R.id.retry);
		adCard=(ViewGroup) findViewById(R.id.trigger_ad_card);
		container=(ViewGroup) findViewById(R.id.container);
		retryText.setOnClickListener(new RetryClickListener(this));
		stars = new View[9];
		stars[0] = findViewById(R.id.star1);
		stars[1] = findViewById(R.id.star2);
		stars[2] = findViewById(R.id.star3);
		stars[3] = findViewById(R.id.star4);
		stars[4] = findViewById(R.id.star5);
		stars[5] = findViewById(R.id.star6);
		stars[6] = findViewById(R.id.star7);
		stars[7] = findViewById(R.id.star8);
		stars[8] = findViewById(R.id.star9);
		halos = new View[7];
		halos[0] = findViewById(R.id.halo1);
		halos[1] = findViewById(R.id.halo2);
		halos[2] = findViewById(R.id.halo3);
		halos[3] = findViewById(R.id.halo4);
		halos[4] = findViewById(R.id.halo5);
		halos[5] = findViewById(R.id.halo6);
		halos[6] = findViewById(R.id.halo7);
		// Leaves every animated view hidden and at rest, with fresh animator sets, before the
		// first intro is built.
		resetViews();
	}

	/**
	 * Restores the scene to its pre-intro state; because it swaps in new animator sets without
	 * stopping the old entry set, callers should run cancelAnimations first.
	 */
	private void resetViews(){
		entryAnimators = new AnimatorSet();
		pendingAnimators=new AnimatorSet();
		cardAnimators=new AnimatorSet();
		// Nothing in the intro animator changes visibility, so these views stay invisible until
		// other code shows them.
		boxTop.setVisibility(View.INVISIBLE);
		boxTop.setTranslationX(0l);
		boxTop.setTranslationY(0l);
		boxTop.setRotation(0l);
		boxBottom.setVisibility(View.INVISIBLE);
		boxInside.setVisibility(View.INVISIBLE);
		boxInside.setAlpha(1);
		boxInsideEmpty.setVisibility(View.INVISIBLE);
		sunshine.setVisibility(View.INVISIBLE);
		failText.setVisibility(View.INVISIBLE);
		retryText.setVisibility(View.INVISIBLE);
		// Stars get alpha 1 back because the outro fades them to 0.
		for (View star : stars) {
			star.setVisibility(View.INVISIBLE);
			star.setAlpha(1);
		}
		// Halos are moved back to their layout position and full alpha, since their looping rise
		// and the outro fade leave them displaced and transparent.
		for(View view:halos){
			view.setVisibility(View.INVISIBLE);
			view.setTranslationX(0l);
			view.setTranslationY(0l);
			view.setAlpha(1);
		}
	}
	
	/**
	 * Builds three phases: both halves drop with squash and stretch (0-1000 ms), shake together
	 * (1000-1800 ms), then the lid slides and tilts open while sunshine fades in and stars and
	 * halos loop from 1800 ms on.
	 */
	private AnimatorSet createIntroAnimator() {
		// animator for boxTop
		PropertyValuesHolder topPv1 = PropertyValuesHolder.ofKeyframe(View.ALPHA, Keyframe.ofFloat(0f, 0.4f), Keyframe.ofFloat(0.6f, 1f), Keyframe.ofFloat(0.8f, 1f),
				Keyframe.ofFloat(1f, 1f));
		// The lid starts a half screen plus its own height above rest, overshoots 5% of the screen
		// below, bounces 5% above, then settles; with screenHeight 1920 it goes from -960 - h to
		// 96, -96, 0.
		PropertyValuesHolder topPv2 = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, Keyframe.ofFloat(0f, -screenHeight / 2 - boxTopBitmap.getHeight()),
				Keyframe.ofFloat(0.6f, (float) (screenHeight * 0.05)), Keyframe.ofFloat(0.8f, -(float)(screenHeight * 0.05)), Keyframe.ofFloat(1f, 0f));
		// X widens to 1.25 at the overshoot while Y shrinks to 0.95, then the two swap, giving a
		// squash-and-stretch landing.
		PropertyValuesHolder topPv3 = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 0.8f), Keyframe.ofFloat(0.6f, 1.25f), Keyframe.ofFloat(0.8f, 0.9f),
				Keyframe.ofFloat(1f, 1f));
		PropertyValuesHolder topPv4 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, 1.05f), Keyframe.ofFloat(0.6f, 0.95f), Keyframe.ofFloat(0.8f, 1.05f),
				Keyframe.ofFloat(1f, 1f));
		final ObjectAnimator topAnimator = ObjectAnimator.ofPropertyValuesHolder(boxTop, topPv1, topPv2, topPv3, topPv4);
		topAnimator.addListener(new IntroStartListener(this));
		topAnimator.setDuration(1000);
		
		// animator for boxBottom
		PropertyValuesHolder bottomPv1 = PropertyValuesHolder.ofKeyframe(View.ALPHA, Keyframe.ofFloat(0f, 0.4f), Keyframe.ofFloat(0.6f, 1f), Keyframe.ofFloat(0.8f, 1f),
				Keyframe.ofFloat(1f, 1f));
		// Same bounce shifted to land at bottomTranslationY, with the overshoot points scaled by
		// 1.05; with screenHeight 1920 and bottomTranslationY 100 the keyframes are -860 - h, 201,
		// 9, 100.
		PropertyValuesHolder bottomPv2 = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, Keyframe.ofFloat(0f, -screenHeight / 2 + bottomTranslationY-boxBottomBitmap.getHeight()),
				Keyframe.ofFloat(0.6f, (float) (screenHeight * 0.05+bottomTranslationY*1.05)), Keyframe.ofFloat(0.8f, -(float)(screenHeight * 0.05)+(float)(bottomTranslationY*1.05)), Keyframe.ofFloat(1f, bottomTranslationY));
		PropertyValuesHolder bottomPv3 = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 0.8f), Keyframe.ofFloat(0.6f, 1.25f), Keyframe.ofFloat(0.8f, 0.9f),
				Keyframe.ofFloat(1f, 1f));
		PropertyValuesHolder bottomPv4 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(0.6f, 0.95f), Keyframe.ofFloat(0.8f, 1.05f),
				Keyframe.ofFloat(1f, 1f));
		ObjectAnimator bottomAnimator = ObjectAnimator.ofPropertyValuesHolder(boxBottom, bottomPv1, bottomPv2, bottomPv3, bottomPv4);
		bottomAnimator.setDuration(1000);

		// animator for shaking top and bottom
		PropertyValuesHolder shakePvH = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.08f, -bottomTranslationX),
				Keyframe.ofFloat(0.25f, bottomTranslationX), Keyframe.ofFloat(0.41f, -bottomTranslationX), Keyframe.ofFloat(0.57f, bottomTranslationX), Keyframe.ofFloat(0.74f, -bottomTranslationX),
				Keyframe.ofFloat(0.91f, bottomTranslationX), Keyframe.ofFloat(1f, 0f));
		// One holder drives both halves, alternating between -bottomTranslationX and
		// +bottomTranslationX at roughly sixth-of-a-cycle steps and returning to 0 at the end.
		ObjectAnimator shakeTopAnimator = ObjectAnimator.ofPropertyValuesHolder(boxTop, shakePvH);
		shakeTopAnimator.setDuration(800);
		ObjectAnimator shakeBottomAnimator = ObjectAnimator.ofPropertyValuesHolder(boxBottom, shakePvH);
		shakeBottomAnimator.setDuration(800);

		// animator for push top
		PropertyValuesHolder pushLeftPvX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(1f, -topTranslationX));
		// Starts at translationX 0, the value the shake ends on, so the lid does not jump when the
		// push begins; its listener is attached to this 800 ms animator, which ends before the
		// 1000 ms ones.
		ObjectAnimator pushLeftAnimator = ObjectAnimator.ofPropertyValuesHolder(boxTop, pushLeftPvX);
		pushLeftAnimator.setDuration(800);
		pushLeftAnimator.addListener(new EntryEndListener(this));
		
		PropertyValuesHolder pushTopPvY = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, Keyframe.ofFloat(0f, 0f),Keyframe.ofFloat(1f, topTranslationY));
		ObjectAnimator pushTopAnimator = ObjectAnimator.ofPropertyValuesHolder(boxTop, pushTopPvY);
		pushTopAnimator.setDuration(1000);
		// Negative rotation tilts the lid counterclockwise by 35 degrees.
		PropertyValuesHolder pushTopPvRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0f, 0f),Keyframe.ofFloat(1f, -35));
		ObjectAnimator pushTopRotationAnimator = ObjectAnimator.ofPropertyValuesHolder(boxTop, pushTopPvRotation);
		pushTopRotationAnimator.setDuration(1000);
		PropertyValuesHolder sunPvAlpha = PropertyValuesHolder.ofKeyframe(View.ALPHA, Keyframe.ofFloat(0f, 0f),Keyframe.ofFloat(1f, 1f));
		ObjectAnimator sunlightAnimator=ObjectAnimator.ofPropertyValuesHolder(sunshine, sunPvAlpha);
		sunlightAnimator.setDuration(1000);
		
		// animator for stars
		AnimatorSet[] starAnimators=new AnimatorSet[stars.length];
		// The start delay staggers stars in groups of three: indexes 0, 3, 6 start at once, 1, 4,
		// 7 after 200 ms, and 2, 5, 8 after 400 ms.
		for (int i=0;i<stars.length;i++) {
			ObjectAnimator downAnimator=ObjectAnimator.ofFloat(stars[i], View.ALPHA, 0f,0.6f);
			downAnimator.setStartDelay(i%3*200);
			downAnimator.setDuration(600);
			// Infinite repeats here and on the halos keep the whole intro set running until it is
			// ended explicitly.
			downAnimator.setRepeatCount(ValueAnimator.INFINITE);
			ObjectAnimator upAnimator=ObjectAnimator.ofFloat(stars[i], View.ALPHA, 0.6f,1);
			upAnimator.setDuration(600);
			upAnimator.setRepeatCount(ValueAnimator.INFINITE);
			starAnimators[i]=new AnimatorSet();
			starAnimators[i].play(downAnimator).before(upAnimator);
		}
		
		//animator for halos
		PropertyValuesHolder pvY=PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, Keyframe.ofFloat(0f,0f),Keyframe.ofFloat(1f, -screenHeight/2-halo1Bitmap.getHeight()/2));
		// Halos rise by half the screen plus half a halo bitmap height, using integer division;
		// with screenHeight 1920 and a 60 px bitmap the target is -990. pvX drifts them sideways
		// by a fixed dimension.
		PropertyValuesHolder pvX=PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, Keyframe.ofFloat(0f,0f),Keyframe.ofFloat(1f,  getResources().getDimensionPixelOffset(R.dimen.trigger_box_halo1_translationx)));
		ObjectAnimator halo1Animator=ObjectAnimator.ofPropertyValuesHolder(halos[0],pvY,pvX);
		halo1Animator.setDuration(2000);
		halo1Animator.setRepeatCount(ValueAnimator.INFINITE);
		// Halo 2 reuses the holders of halo 1 with a later start and longer duration, so it
		// follows the same path offset in time.
		ObjectAnimator halo2Animator=ObjectAnimator.ofPropertyValuesHolder(halos[1],pvX,pvY);
		halo2Animator.setStartDelay(500);
		halo2Animator.setDuration(2500);
		halo2Animator.setRepeatCount(ValueAnimator.INFINITE);
		
		PropertyValuesHolder pvY3=PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, Keyframe.ofFloat(0f,0f),Keyframe.ofFloat(1f, -screenHeight/2-halo2Bitmap.getHeight()/2));
		// pvX3 swings out to the negative halo offset at mid-rise and back to 0, so each repeat
		// starts where the previous pass began horizontally.
		PropertyValuesHolder pvX3=PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, Keyframe.ofFloat(0f,0f),Keyframe.ofFloat(0.5f, -getResources().getDimensionPixelOffset(R.dimen.trigger_box_halo1_translationx)),Keyframe.ofFloat(1f, 0f));
		ObjectAnimator halo3Animator=ObjectAnimator.ofPropertyValuesHolder(halos[2],pvY3,pvX3);
		halo3Animator.setStartDelay(200);
		halo3Animator.setDuration(2200);
		halo3Animator.setRepeatCount(ValueAnimator.INFINITE);
		ObjectAnimator halo4Animator=ObjectAnimator.ofPropertyValuesHolder(halos[3],pvY3,pvX3);
		halo4Animator.setStartDelay(500);
		halo4Animator.setDuration(2500);
		halo4Animator.setRepeatCount(ValueAnimator.INFINITE);
		
		// Halo 5 starts at half its own offset, passes the halo 1 offset at mid-rise, and ends at
		// its full offset.
		PropertyValuesHolder pvX4=PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, Keyframe.ofFloat(0f,getResources().getDimensionPixelOffset(R.dimen.trigger_box_halo5_translationx)/2),Keyframe.ofFloat(0.5f,  getResources().getDimensionPixelOffset(R.dimen.trigger_box_halo1_translationx)),
				Keyframe.ofFloat(1f, getResources().getDimensionPixelOffset(R.dimen.trigger_box_halo5_translationx)));
		ObjectAnimator halo5Animator=ObjectAnimator.ofPropertyValuesHolder(halos[4],pvY3,pvX4);
		halo5Animator.setStartDelay(1000);
		halo5Animator.setDuration(3000);
		halo5Animator.setRepeatCount(ValueAnimator.INFINITE);

		PropertyValuesHolder pvY5=PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, Keyframe.ofFloat(0f,0f),Keyframe.ofFloat(1f, -screenHeight/2-halo3Bitmap.getHeight()/2));
		PropertyValuesHolder pvX5=PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, Keyframe.ofFloat(0f,getResources().getDimensionPixelOffset(R.dimen.trigger_box_halo6_translationx)),Keyframe.ofFloat(0.5f, -getResources().getDimensionPixelOffset(R.dimen.trigger_box_halo1_translationx)),
				Keyframe.ofFloat(1f, 0f));
		ObjectAnimator halo6Animator=ObjectAnimator.ofPropertyValuesHolder(halos[5],pvY5,pvX5);
		halo6Animator.setStartDelay(100);
		halo6Animator.setDuration(3000);
		halo6Animator.setRepeatCount(ValueAnimator.INFINITE);
		// pvX6 starts and ends at the same offset, so each restart of halo 7 begins from the
		// horizontal position where the last pass ended.
		PropertyValuesHolder pvX6=PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, Keyframe.ofFloat(0f,getResources().getDimensionPixelOffset(R.dimen.trigger_box_halo6_translationx)),Keyframe.ofFloat(0.5f, -getResources().getDimensionPixelOffset(R.dimen.trigger_box_halo1_translationx)),
				Keyframe.ofFloat(1f, getResources().getDimensionPixelOffset(R.dimen.trigger_box_halo6_translationx)));
		ObjectAnimator halo7Animator=ObjectAnimator.ofPropertyValuesHolder(halos[6],pvY5,pvX6);
		halo7Animator.setStartDelay(300);
		halo7Animator.setDuration(4000);
		halo7Animator.setRepeatCount(ValueAnimator.INFINITE);
		
		AnimatorSet totalAnimatorSet=new AnimatorSet();
		// play(top).with(bottom).before(shakeTop) puts the drop first; the next line pairs both
		// shakes, and the large group waits for shakeBottom to end.
		totalAnimatorSet.play(topAnimator).with(bottomAnimator)
		.before(shakeTopAnimator);
		totalAnimatorSet.play(shakeTopAnimator).with(shakeBottomAnimator);
		totalAnimatorSet.play(pushLeftAnimator).with(pushTopAnimator).with(pushTopRotationAnimator).with(sunlightAnimator)
		.with(starAnimators[0]).with(starAnimators[1]).with(starAnimators[2])
		.with(starAnimators[3]).with(starAnimators[4]).with(starAnimators[5])
		.with(starAnimators[6]).with(starAnimators[7]).with(starAnimators[8])
		.with(halo1Animator).with(halo2Animator).with(halo3Animator).with(halo4Animator)
		.with(halo5Animator).with(halo6Animator).with(halo7Animator)
		.after(shakeBottomAnimator);
		return totalAnimatorSet;
	}


	/**
	 * Lays the ad's text, icon, image, rating and AdChoices view into the card, then starts the
	 * card's motion; cardAnimators must be the fresh set from resetViews, since play and
	 * addListener add to whatever it already holds.
	 */
	private void bindAd(DuNativeAd ad) {
		noIcon=TextUtils.isEmpty(ad.getIconUrl());
		View close=findViewById(R.id.close);
		// The media area spans the screen width minus both side margins at a 1.9:1 ratio; a 1080
		// px screen with 40 px margins gives 1000 by 526.
		int width=getResources().getDisplayMetrics().widthPixels-getResources().getDimensionPixelSize(R.dimen.trigger_ad_content_margin)*2;
		int height=(int) (width/1.9);
		ImageView image=(ImageView) findViewById(R.id.image);
		DuAdMediaView mediaView=(DuAdMediaView) findViewById(R.id.media_view);
		// One layout params object sizes both the static image and the media view identically.
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(width, height);
		image.setLayoutParams(params);
		mediaView.setLayoutParams(params);
		close.setOnClickListener(new CloseClickListener(this));
		View blur=findViewById(R.id.blur_bg);
		if(blur!=null){
			// The blur background starts as an empty bitmap drawable; the load listeners below
			// receive the blur view too.
			blur.setBackgroundDrawable(new BitmapDrawable());
		}
		RoundImageView icon=(RoundImageView) findViewById(R.id.icon);
		TextView button=(TextView) findViewById(R.id.button);
		button.setText(ad.getCallToAction());
		TextView title=(TextView) findViewById(R.id.title);
		title.setText(ad.getTitle());
		TextView desc=(TextView) findViewById(R.id.desc);
		desc.setText(ad.getShortDesc());
		image.setBackgroundResource(R.drawable.trigger_ad_image_bg);
		mediaLayout=(ViewGroup) findViewById(R.id.media_layout);
		// channel type 2 carries a Facebook native ad, which needs an AdChoices view
		if(ad.getAdChannelType()==2){
			// For this channel the original ad data is cast to the Facebook NativeAd, and the
			// AdChoices view sits in a right-aligned frame added to the media layout.
			AdChoicesView choicesView = new AdChoicesView(this.getApplicationContext(), (NativeAd) ad.getOrgAdData(), true);
			FrameLayout.LayoutParams choiceParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			choiceParams.gravity=Gravity.RIGHT;
			FrameLayout fbLayout=new FrameLayout(getApplicationContext());
			fbLayout.setLayoutParams(choiceParams);
			fbLayout.addView(choicesView);
			mediaLayout.addView(fbLayout);
		}
		// With no icon URL the icon is removed from layout entirely instead of waiting on a load.
		if(noIcon){
			icon.setVisibility(View.GONE);
		}else{
			icon.setBackgroundResource(R.drawable.trigger_ad_icon_bg);
			ImageLoader.getInstance().load(ad.getIconUrl(), icon, new IconLoadListener(this,blur));
		}
		ImageLoader.getInstance().load(ad.getImageUrl(), image, new ImageLoadListener(this, blur));
		bindRating(ad);
		// The card motion starts right away and does not wait for the icon or image loads.
		cardAnimators.play(createCardAnimator());
		cardAnimators.addListener(new CardEndListener(this));
		cardAnimators.start();
	}

	/**
	 * Fills up to five rating stars; whole stars below the rating are full and the star at the
	 * boundary is full on an exact integer, half otherwise, while stars beyond keep their layout
	 * image. A rating of 3.5 gives three full stars and a half fourth; exactly 3 gives three full.
	 */
	private void bindRating(DuNativeAd ad) {
		float rating=ad.getRatings();
		// An exact float match on 4.555f hides the whole star row instead of drawing stars.
		if(rating==4.555f){
			findViewById(R.id.star_layout).setVisibility(View.INVISIBLE);
		}else{
			ImageView star1=(ImageView) findViewById(R.id.ad_star1);
			ImageView star2=(ImageView) findViewById(R.id.ad_star2);
			ImageView star3=(ImageView) findViewById(R.id.ad_star3);
			ImageView star4=(ImageView) findViewById(R.id.ad_star4);
			ImageView star5=(ImageView) findViewById(R.id.ad_star5);
			if(rating>1){
				star1.setImageResource(R.drawable.star_full);
				if(rating>2){
					star2.setImageResource(R.drawable.star_full);
					if(rating>3){
						star3.setImageResource(R.drawable.star_full);
						if(rating>4){
							star4.setImageResource(R.drawable.star_full);
							if(rating==5){
								star5.setImageResource(R.drawable.star_full);
							}else{
								star5.setImageResource(R.drawable.star_half);
							}
						}else{
							if(rating==4){
								star4.setImageResource(R.drawable.star_full);
							}else{
								star4.setImageResource(R.drawable.star_half);
							}
						}
					}else{
						if(rating==3){
							star3.setImageResource(R.drawable.star_full);
						}else{
							star3.setImageResource(R.drawable.star_half);
						}
					}
				}else{
					if(rating==2){
						star2.setImageResource(R.drawable.star_full);
					}else{
						star2.setImageResource(R.drawable.star_half);
					}
				}
			}else{
				// A rating at or below 1 that is not exactly 1, including 0, still shows a half
				// first star.
				if(rating==1){
					star1.setImageResource(R.drawable.star_full);
				}else{
					star1.setImageResource(R.drawable.star_half);
				}
			}

		}
	}

	/**
	 * Builds a single one-second phase in which stars, halos, the box interior and sunshine fade
	 * out while the failure text and retry control fade in.
	 */
	private AnimatorSet createOutroAnimator() {
		// star
		AnimatorSet[] starsSet=new AnimatorSet[stars.length];
		for(int i=0;i<stars.length;i++){
			ObjectAnimator starAnim1=ObjectAnimator.ofFloat(stars[i], View.ALPHA, 1f,0f);
			starAnim1.setDuration(1000);
			starsSet[i]=new AnimatorSet();
			starsSet[i].play(starAnim1);
		}
		// halo
		AnimatorSet[] halosSet=new AnimatorSet[halos.length];
		for(int i=0;i<halos.length;i++){
			ObjectAnimator haloAnim1=ObjectAnimator.ofFloat(halos[i], View.ALPHA, 1f,0f);
			haloAnim1.setDuration(1000);
			halosSet[i]=new AnimatorSet();
			halosSet[i].play(haloAnim1);
		}
		// box inside
		ObjectAnimator boxInsideAnim=ObjectAnimator.ofFloat(boxInside,View.ALPHA,1f,0f);
		boxInsideAnim.setDuration(1000);
		// Every part lasts 1000 ms with no delay, so this listener's end marks the end of the
		// whole outro.
		boxInsideAnim.addListener(new OutroEndListener(this));
		// fail text
		ObjectAnimator failAnim=ObjectAnimator.ofFloat(failText,View.ALPHA,0f,1f);
		failAnim.setDuration(1000);
		// retry
		ObjectAnimator retryAnim=ObjectAnimator.ofFloat(retryText,View.ALPHA,0f,1f);
		retryAnim.setDuration(1000);
		// sunshine
		ObjectAnimator sunshineAnim=ObjectAnimator.ofFloat(sunshine,View.ALPHA,1f,0f);
		sunshineAnim.setDuration(1000);
		
		AnimatorSet outroAnimator=new AnimatorSet();
		outroAnimator.play(starsSet[0]).with(starsSet[1]).with(starsSet[2]).with(starsSet[3]).with(starsSet[4])
		.with(starsSet[5]).with(starsSet[6]).with(starsSet[7]).with(starsSet[8]).with(halosSet[0]).with(halosSet[1])
		.with(halosSet[2]).with(halosSet[3]).with(halosSet[4]).with(halosSet[5]).with(halosSet[6]).with(boxInsideAnim).with(failAnim).with(retryAnim).with(sunshineAnim);
		return outroAnimator;
	}

	/**
	 * Moves the card along a closed two-curve path that goes up to (transX, -transY) and back to
	 * the origin, so it ends exactly where it started.
	 */
	private AnimatorSet createCardAnimator(){
		AnimatorSet animators=new AnimatorSet();
		Path curvePath = new Path(); 
		curvePath.moveTo(0, 0); 
		int transX=getResources().getDimensionPixelOffset(R.dimen.trigger_ad_card_transx);
		int transY=getResources().getDimensionPixelOffset(R.dimen.trigger_ad_card_transy);
		// With transX 200 and transY 400 the outward control point is (100, -100) to (200, -400),
		// and the return uses control (50, -200) back to (0, 0); control points use integer
		// division.
		curvePath.quadTo(transX/2, -transY/4, transX, -transY);  
		curvePath.quadTo(transX/4, -transY/2, 0, 0);
		final PathMeasure pathMeasure=new PathMeasure(curvePath,false);
		// The animated value is a distance along the path, from 0 to its full length; the listener
		// receives it with the path measure to turn it into a position.
		ValueAnimator animator=ValueAnimator.ofFloat(0f, pathMeasure.getLength());
		animator.setDuration(1000);
		animator.addUpdateListener(new CardUpdateListener(this, pathMeasure));
		animators.play(animator);
		return animators;
	}
	
	/**
	 * Returns whatever set resetViews last created, so a reference kept across a reset points at a
	 * set no longer used here.
	 */
	public static AnimatorSet getEntryAnimators(DuTriggerADActivity activity) {
		return activity.entryAnimators;
	}
	
	public static int getScreenWidth(DuTriggerADActivity activity) {
		return activity.screenWidth;
	}
	
	public static int getScreenHeight(DuTriggerADActivity activity) {
		return activity.screenHeight;
	}
	
	/**
	 * End entry animations and pending callbacks with this before resetViews replaces
	 * entryAnimators, otherwise the old looping set would keep running.
	 */
	public static void cancelAnimations(DuTriggerADActivity activity) {
		activity.cancelAnimations();
	}

	/**
	 * Expects a prior resetViews, because it adds to the current entry set instead of replacing
	 * it.
	 */
	public static void playEntryAnimation(DuTriggerADActivity activity) {
		activity.playEntryAnimation();
	}

	public static ImageView getBoxTop(DuTriggerADActivity activity) {
		return activity.boxTop;
	}

	public static ImageView getBoxBottom(DuTriggerADActivity activity) {
		return activity.boxBottom;
	}

	public static void resetViews(DuTriggerADActivity activity) {
		activity.resetViews();
	}

	public static ImageView getBoxInside(DuTriggerADActivity activity) {
		return activity.boxInside;
	}
	
	public static ImageView getSunshine(DuTriggerADActivity activity) {
		return activity.sunshine;
	}

	public static ImageView getBoxInsideEmpty(DuTriggerADActivity activity) {
		return activity.boxInsideEmpty;
	}

	public static View[] getStars(DuTriggerADActivity activity) {
		return activity.stars;
	}

	public static View[] getHalos(DuTriggerADActivity activity) {
		return activity.halos;
	}


	/**
	 * Null when the activity was started without the "bundle" extra.
	 */
	public static DuNativeAd getNativeAd(DuTriggerADActivity activity) {
		return activity.nativeAd;
	}



	public static void bindAd(DuTriggerADActivity activity, DuNativeAd adData) {
		activity.bindAd(adData);
	}



	public static boolean isNoIcon(DuTriggerADActivity activity) {
		return activity.noIcon;
	}
	


	/**
	 * A fresh empty set from each resetViews call.
	 */
	public static AnimatorSet getPendingAnimators(DuTriggerADActivity activity) {
		return activity.pendingAnimators;
	}



	public static AnimatorSet createOutroAnimator(DuTriggerADActivity activity) {
		return activity.createOutroAnimator();
	}



	public static TextView getFailText(DuTriggerADActivity activity) {
		return activity.failText;
	}



	public static TextView getRetryText(DuTriggerADActivity activity) {
		return activity.retryText;
	}



	public static ViewGroup getAdCard(DuTriggerADActivity activity) {
		return activity.adCard;
	}



	public static ViewGroup getContainer(DuTriggerADActivity activity) {
		return activity.container;
	}




	@Override
	protected void onPause() {
		// The activity finishes whenever it leaves the foreground, so onDestroy then cancels its
		// animations and delayed callbacks.
		super.onPause();
		this.finish();
	}
	
	
	

}
