/*
 * Drives the main cooling screen: a live temperature readout, a line chart of recent temperature
 * points, and two animated CPU and RAM progress wheels. Lifecycle callbacks start and stop the
 * data sources: onStart registers the broadcast receivers and onStop unregisters them, while
 * onResume starts a 2000 ms polling timer and a countdown and onPause cancels both. Data from
 * background sources arrives through invoke or posted tasks and is handed to the handler as
 * messages; handleData refills the chart series and builds axis label texts for it. Static fields
 * keep the last temperature, mode, charging flag and cached percents across instances.
 */
package com.app.cooler.ui.main;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.cooler.app.CoolerMasterApplication;
import com.app.cooler.core.Callback;
import com.app.cooler.core.CommonUtils;
import com.app.cooler.core.EventTracker;
import com.app.cooler.core.Logger;
import com.app.cooler.core.TapThrottle;
import com.app.cooler.data.Point;
import com.app.cooler.receiver.UpdateTemperatureReceiver;
import com.app.cooler.service.WorkerService;
import com.app.cooler.ui.AnalyseActivity;
import com.app.cooler.ui.BaseActivity;
import com.app.cooler.utils.AppSettings;
import com.app.cooler.view.ProgressWheel;
import com.app.view.ripple.RippleView;
import com.phone.cooler.android.R;
import com.seldazo.view.TriggerIconView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Acts as the Callback for background data sources; each invoke call is turned into a handler
 * message rather than handled on the caller's thread.
 */
public class MainActivity extends BaseActivity implements Callback {
    /**
     * Holds the value as passed to setTemperature, before any Fahrenheit conversion; onResume
     * re-shows it and uses it to decide whether the backtemperature extra is applied.
     */
    public static double temperature;
    /**
     * Static, so the low-temperature promo is shown at most once per process, however many times
     * the activity is recreated.
     */
    public static boolean promoShown = false;
    /**
     * Set from args[1] in handleData; the temperature message is only sent while it is 0.
     */
    public static int mode = 0;
    public static boolean charging = false;
    private static final String TAG = "MainActivity";
    /**
     * Zero means no cached value yet; triggerAnimations then copies the current wheel percent into
     * it before animating.
     */
    static int cachedCpu = 0;
    static int cachedRam = 0;
    String temperatureInfo = null;
    /**
     * Cleared by every animate method when it starts a wheel animation; updatePercents ignores new
     * values while it is false.
     */
    boolean animationDone = false;
    /**
     * Last percents applied to the wheels, clamped to 0..100 by the animate methods.
     */
    int ramPercent = 0, cpuPercent = 0;
    ProgressWheel cpuWheel;
    ProgressWheel ramWheel;
    TextView temperatureText, chartTimeText;
    View chartView;
    private RippleView moreButton;
    /**
     * Rebuilt by buildDataset and then refilled point by point in handleData through addPoint.
     */
    XYSeries series;

    private UpdateTemperatureReceiver temperatureReceiver;
    /**
     * Timer running the periodic polling task.
     */
    private Timer timer;
    /**
     * Recreated on every onResume, because onPause cancels it and sets it to null.
     */
    private TimerTask timerTask;
    /**
     * Passed to animateWheel; while null, animateWheel builds a fresh animator for each call.
     */
    private ObjectAnimator cpuAnimator, ramAnimator;
    private WheelUpdateListener cpuListener, ramListener;
    CountDownTimer countdownTimer;
    SoundPool soundPool;
    /**
     * Map keys 1..3 (cpu) and 1..5 (ram) to SoundPool sample ids returned by loadSounds.
     */
    HashMap<Integer, Integer> cpuSoundIds, ramSoundIds;
    private TextView unitLabel, chartUnitLabel;
    ImageView lowTempIcon, moreIcon;
    private Context appContext;

    private TriggerIconView triggerIcon;

    /**
     * Math.random is in [0,1) and the int cast truncates, so initialLeft falls in 20..80 and
     * initialRight in 30..70.
     */
    final int initialLeft = (int) (80 - Math.random() * 60),
            initialRight = (int) (70 - Math.random() * 40);
    /**
     * Filled by bindViews in the order textView3, textView2, textView1, textView_v2, textView_v1.
     */
    final TextView[] axisLabels = new TextView[5];

    /**
     * 刷新UI标志
     */
    final int chartMsgId = 110;
    /**
     * The three ids tag the handler's messages: dataMsgId for invoke arguments, tempMsgId for the
     * newest point's y value, and chartMsgId for the label text array.
     */
    final int tempMsgId = 120;
    final int dataMsgId = 100;
    DecimalFormat decimalFormat;


    /**
     * Only logged in onResume and cleared in onPause within this class.
     */
    private boolean isResumed = false;

    /**
     * Both lists start empty, so the series built from them in initChart holds no points until
     * handleData fills it.
     */
    private final List<Long> timestamps = new ArrayList<>();
    private final List<Double> temperatures = new ArrayList<>();
    private XYMultipleSeriesRenderer chartRenderer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        appContext = getApplicationContext();

        // Has to run before bindViews, which adds chartView to the layout; calling it later would
        // pass a null view to addView.
        initChart();

        setContentView(R.layout.main_activity);

        bindViews();
        loadSounds();

        EventTracker.trackEvent("Enter Main Page");

        // A fresh Timer here is used by the first onResume; onPause discards it and onResume makes
        // a new one.
        timer = new Timer();

        // The worker service is only started when notifications are enabled in settings.
        if (AppSettings.isNotificationEnabled()) {
            Logger.logDebugTagged("BootCompletedReceiver", "NotificationOption open");
            Intent startCoolService = new Intent(this, WorkerService.class);
            startCoolService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(startCoolService);
        }
        Intent intent = getIntent();
        // The restart extra is set by onNewIntent when the activity relaunches itself, so the exit
        // ad is preloaded only on a normal launch.
        boolean isRestart = intent.getBooleanExtra("restart", false);
        //正常启动主界面就加载广告
        if (!isRestart) {
            ExitAdHelper.preloadExitAd();
            //重启主界面就不加载广告
        } else {
            Logger.logDebugTagged("GA_AD", "主界面被重启,不需要加载退出广告");
        }
    }

    private void initChart() {
        XYMultipleSeriesDataset dataset = buildDataset("First", timestamps, temperatures);

        // Customize the series renderer
        int[] colors = new int[]{Color.WHITE};
        PointStyle[] styles = new PointStyle[]{PointStyle.CIRCLE};
        chartRenderer = buildRenderer(colors, styles, true);
        // Customize the chart renderer
        styleChart(chartRenderer, "Line Chart Demo", "X", "Y", 0, 0, 0, 0,
                Color.WHITE, Color.parseColor("#ffffff"));

        // The returned view is kept and attached to the layout later in bindViews.
        chartView = ChartFactory.a(this, dataset, chartRenderer);
    }

    @SuppressLint("ShowToast")
    @Override
    protected void onResume() {
        super.onResume();
        Logger.logDebugTagged("UpdateTemperature", "Main onResume");
        Logger.logDebugTagged(TAG, "State: onResume...:" + isResumed);
        setAppMode();


        // Shows the static temperature first; setTemperature leaves the text unchanged when that
        // value is 0.
        setTemperature(temperature);

        // Runs the position update task 800 ms later, giving the layout time to settle after
        // resume.
        handler.postDelayed(new PositionUpdateTask(this), 800);


        if (getIntent().getExtras() != null) {

            String temperature = getIntent().getExtras().getString("backtemperature");
            if (!TextUtils.isEmpty(temperature)) {
                // The extra only overrides when the stored temperature is below 10, e.g. stored 0
                // and extra "36.5" shows 36.5.
                if (MainActivity.temperature < 10.0d)
                    setTemperature(Double.valueOf(temperature));
            }
        }
        this.updateUnitLabels();


        showLowTempPromo();
        boolean isInstalled = CommonUtils.isTriggerEnabled(MainActivity.this);
        // 259200000 ms is 72 hours; the "read" icon appears once that long has passed since the
        // last read time and the trigger feature is enabled.
        if (System.currentTimeMillis() - AppSettings.getLastMoreReadTime() > 259200000 && isInstalled) {
            moreIcon.setImageResource(R.drawable.icon_more_read);
        }
        this.restartCountdown();
        // A cancelled Timer cannot schedule again, and onPause nulls this field, so a new one is
        // made here.
        if (timer == null) timer = new Timer();
        timerTask = new UsagePollingTask(this);
        // Runs the usage polling task immediately and then every 2000 ms until onPause cancels it.
        timer.schedule(timerTask, 0, 2000);

        // A jump requested while paused is honoured once here, and the flag is cleared whether or
        // not the jump was allowed.
        if (this.pendingJump) {

            if (CommonUtils.isJumpAllowed(this))
                openAnalyse(MainActivity.this);
        }
        pendingJump = false;
        if (isInstalled) {
            triggerIcon.setVisibility(View.VISIBLE);
        } else {
            triggerIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the low-temperature icon once per process when the launch count is at least 9, e.g.
     * count 9 on first resume shows it and schedules a hide after 5000 ms; later resumes keep it
     * hidden.
     */
    private void showLowTempPromo() {
        int matchCount = AppSettings.getLaunchCount();

        if (matchCount >= 9 && !promoShown) {
            lowTempIcon.setVisibility(View.VISIBLE);
            handler.postDelayed(new HideLayoutTask(this), 5000);
            promoShown = true;
        } else {
            lowTempIcon.setVisibility(View.GONE);
        }
    }

    private void setAppMode() {
        CoolerMasterApplication.getInstance().setVersionState(0x03);
    }


    /**
     * Both the main and chart unit labels follow the Celsius setting each time the screen resumes.
     */
    private void updateUnitLabels() {
        if (AppSettings.isCelsius()) {
            this.unitLabel.setText("°C");
            this.chartUnitLabel.setText("°C");
        } else {
            this.unitLabel.setText("°F");
            this.chartUnitLabel.setText("°F");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        Logger.logDebugTagged(TAG, "State: onPause...");

        // Cancelling here stops the ticks that restartCountdown started in onResume.
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }

        isResumed = false;
        if (this.timerTask != null) {
            timerTask.cancel();
        }
        // Timer.cancel discards all scheduled tasks; the fields are then nulled so onResume builds
        // new ones.
        if (timer != null) timer.cancel();

        this.timerTask = null;
        this.timer = null;
    }

    @Override
    protected void onDestroy() {
        // Releases the sounds loaded in loadSounds; the handler's pending callbacks and messages
        // are removed with a null token so delayed tasks do not run after destroy.
        if (soundPool != null) {
            soundPool.release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Logger.logDebugTagged("UpdateTemperature", "Main onStart");

        IntentFilter infoFilter = new IntentFilter();
        // One receiver handles both the temperature info action and the system-dialogs close
        // action.
        infoFilter.addAction("com.app.cooler.action.temperature_info");
        infoFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        registerReceiver(infoReceiver, infoFilter);

        IntentFilter temperatureFilter = new IntentFilter();
        temperatureFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        temperatureFilter.addAction(UpdateTemperatureReceiver.ACTION_SHORT_REPEATING);
        // A new temperature receiver is made on every start and paired with the unregister in
        // onStop.
        temperatureReceiver = new UpdateTemperatureReceiver(this);
        registerReceiver(temperatureReceiver, temperatureFilter);
        temperatureReceiver.startUpdates();
    }

    @Override
    protected void onStop() {
        super.onStop();

        Logger.logDebugTagged("UpdateTemperature", "Main onStop");

        // Failures are swallowed, e.g. unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered.
        try {
            temperatureReceiver.stopUpdates();
            unregisterReceiver(temperatureReceiver);
        } catch (Exception e) {
        }

        try {
            unregisterReceiver(infoReceiver);
        } catch (Exception e) {
        }

        // Records in settings that the main screen has stopped.
        AppSettings.setMainStopped(true);
    }

    @Override
    public void onBackPressed() {
        // Back only leaves the screen when tryShowExitAd returns true; otherwise the press is
        // consumed.
        if (ExitAdHelper.tryShowExitAd(this)) {
            super.onBackPressed();
        }
    }

    /**
     * Seven slots: 0 to 4 are axis label texts, 5 is a series value and 6 is the midpoint; the
     * same array object is sent with every chart message.
     */
    private final String[] labelTexts = new String[7];

    @SuppressLint("SimpleDateFormat")
    final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    @Override
    @SuppressLint({"CutPasteId", "ClickableViewAccessibility"})
    protected void bindViews() {
        // Must run after initChart, because it adds chartView to the main layout.
        this.chartTimeText = (TextView) findViewById(R.id.main_chart_time);

        unitLabel = (TextView) findViewById(R.id.main_imageView_temperature_corf);
        RippleView coolView = (RippleView) findViewById(R.id.main_main_textView_btcooling);
        triggerIcon = (TriggerIconView) findViewById(R.id.trigger_icon);
        if (CommonUtils.isTriggerEnabled(MainActivity.this)) {
            triggerIcon.setVisibility(View.VISIBLE);
            // The trigger icon is shown and animated only when the trigger feature is enabled;
            // onResume repeats the visibility check.
            triggerIcon.startAnimating(500);
        } else {
            triggerIcon.setVisibility(View.GONE);
        }

        coolView.setOnClickListener(clickListener);
        coolView.setVisibility(View.VISIBLE);
        // 这个竟然是R.id.main_layout_btmore,而moreButton这个指的是main_old_layout_btmore
        moreButton = (RippleView) findViewById(R.id.main_old_layout_btmore);
        moreButton.setOnClickListener(clickListener);
        ImageView moreImage = (ImageView) findViewById(R.id.main_layout_btmore_image);
        moreImage.setImageDrawable(null);

        // 设置隐藏标签
        findViewById(R.id.main_textView_title).setVisibility(View.INVISIBLE);

        moreIcon = (ImageView) findViewById(R.id.main_old_layout_btmore_image);

        moreIcon.setImageResource(R.drawable.icon_more);
        LinearLayout shell = (LinearLayout) findViewById(R.id.main_layout);
        shell.addView(this.chartView);
        lowTempIcon = (ImageView) findViewById(R.id.main_imageView_temperature_low);

        chartUnitLabel = (TextView) findViewById(R.id.main_imageView_chart_corf);
        temperatureText = (TextView) findViewById(R.id.main_textView_temperature);
        temperatureText.setVisibility(View.VISIBLE);
        cpuWheel = (ProgressWheel) findViewById(R.id.progressBar_CPU);
        ramWheel = (ProgressWheel) findViewById(R.id.progressBar_RAM);
        // Both wheels share one touch listener.
        cpuWheel.setOnTouchListener(this.touchListener);
        ramWheel.setOnTouchListener(this.touchListener);

        // The labels are stored from the highest-named view down, with the v views last.
        axisLabels[0] = (TextView) findViewById(R.id.main_chartY_textView3);
        axisLabels[1] = (TextView) findViewById(R.id.main_chartY_textView2);
        axisLabels[2] = (TextView) findViewById(R.id.main_chartY_textView1);
        axisLabels[3] = (TextView) findViewById(R.id.main_chartY_textView_v2);
        axisLabels[4] = (TextView) findViewById(R.id.main_chartY_textView_v1);
    }

    /**
     * Copies each animated value into the wheel; the value is read through toString and
     * Float.parseFloat, so any numeric animated value is accepted.
     */
    private class WheelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final ProgressWheel wheel;

        private WheelUpdateListener(ProgressWheel wheel) {
            this.wheel = wheel;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            // Called on every animation frame with the current interpolated value.
            this.wheel.setProgress(Float.parseFloat(animation.getAnimatedValue()
                    .toString()));
        }

    }

    private void addPoint(boolean isCelsius, Point point) {
        // Only points between 2 and 100 are drawn
        if (!(point.y > 100) && !(point.y < 2)) {
            // Only points with y from 2 to 100 inclusive are added, e.g. 1.5 is skipped and 100 is
            // kept.
            if (isCelsius) {
                this.series.a(point.x, point.y);
            } else {
                this.series.a(point.x, point.y);
            }
        }
    }

    final void onCoolButtonClick() {

        // Records the tap and then opens the analyse screen in the same way a jump does.
        EventTracker.trackEvent("Tap Cool Button On Main Screen");
        openAnalyse(this);

    }

    /**
     * Jump to the {@link AnalyseActivity} screen.
     */
    private void openAnalyse(Context context) {

        Intent intent = new Intent(MainActivity.this, com.app.cooler.ui.AnalyseActivity.class);
        String info;

        // When no temperature info has been received, the action string itself is sent as the
        // extra.
        if (temperatureInfo != null) {
            info = temperatureInfo;
        } else {
            info = "com.app.cooler.action.temperature_info";
        }

        intent.putExtra("temperature", info);
        Logger.logDebugTagged("temperature", "Main jump:" + info);
        context.startActivity(intent);
        // Replaces the default activity transition with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    private final View.OnClickListener clickListener = new MainClickListener(this);

    /**
     * Build the dataset to draw.
     *
     * @param title   Name of the chart.
     * @param xValues X-Value
     * @param yValues Y-Value
     * @return The dataset
     */
    private XYMultipleSeriesDataset buildDataset(String title, List<Long> xValues, List<Double> yValues) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        int size = xValues.size();
        series = new XYSeries(title);
        for (int i = 0; i < size; i++) {
            long xValue = xValues.get(i);
            double yValue = yValues.get(i);
            series.a(xValue, yValue);
        }
        dataset.a(series);
        return dataset;
    }

    /**
     * Animate dual progress wheels
     */
    void animateProgress(int cpu, int ram) {

        Logger.logDebugTagged(TAG, "CpuPercent: " + cpu + ",RamPercent:" + ram);
        animationDone = false;
        ramPercent = ram;
        cpuPercent = cpu;

        // The clamping applies to the stored fields that updatePercents later compares against.
        if (ramPercent < 0) ramPercent = 0;
        if (ramPercent > 100) ramPercent = 100;
        if (cpuPercent < 0) cpuPercent = 0;
        if (cpuPercent > 100) cpuPercent = 100;

        // CPU animation
        ObjectAnimator cpuAnim = ObjectAnimator.ofFloat(cpuWheel, "progress", 0, cpu * 2.7F
                * cpuWheel.progressScale);
        cpuAnim.setDuration(1200);
        cpuAnim.setInterpolator(new OvershootInterpolator(overshootTension(cpu)));
        cpuAnim.addUpdateListener(new CpuProgressAnimationListener(this));
        cpuAnim.addListener(new CpuAnimatorListener(this));
        cpuAnim.start();

        // RAM animation
        ObjectAnimator ramAnim = ObjectAnimator.ofFloat(ramWheel, "progress", 0, ram * 2.7F
                * ramWheel.progressScale);
        ramAnim.setDuration(1200);
        ramAnim.setInterpolator(new OvershootInterpolator(overshootTension(ram)));
        ramAnim.addUpdateListener(new RamProgressUpdateListener(this));
        ramAnim.start();
    }

    /**
     * Animate the CPU wheel
     */
    private void animateCpu(int cpu) {
        animationDone = false;

        cpuPercent = cpu;
        if (cpuPercent < 0) cpuPercent = 0;
        if (cpuPercent > 100) cpuPercent = 100;

        // CPU animation
        ObjectAnimator cpuAnim = ObjectAnimator.ofFloat(cpuWheel, "progress", 0, cpu * 2.7F
                * cpuWheel.progressScale);
        cpuAnim.setDuration(1200);
        cpuAnim.setInterpolator(new OvershootInterpolator(overshootTension(cpu)));
        cpuAnim.addUpdateListener(new CpuProgressUpdateListener(this));
        cpuAnim.addListener(new CpuEndListener(this));
        cpuAnim.start();
    }

    /**
     * Animate the RAM wheel
     */
    private void animateRam(int ram) {
        animationDone = false;
        ramPercent = ram;

        if (ramPercent < 0) ramPercent = 0;
        if (ramPercent > 100) ramPercent = 100;

        ObjectAnimator ramAnim = ObjectAnimator.ofFloat(ramWheel, "progress", 0, ram * 2.7F
                * ramWheel.progressScale);
        ramAnim.setDuration(1200);
        ramAnim.setInterpolator(new OvershootInterpolator(overshootTension(ram)));
        ramAnim.addUpdateListener(new RamProgressAnimationListener(this));
        ramAnim.addListener(new RamEndListener(this));
        ramAnim.start();
    }


    /**
     * A value equal to the current percent starts no animation, so repeated identical polls leave
     * the wheels still.
     */
    final void updatePercents(int cpuPercent, int ramPercent) {

        // Updates are dropped after a tap within 1000 ms. They are also dropped while animationDone is
        // false, which every animate method sets when it starts a wheel animation.
        if (TapThrottle.isRecentTapWithin(1000) || !animationDone) {
            return;
        }
        // trigger animations while applying new values
        if (this.cpuPercent != cpuPercent) {
            // This must run before the fields are overwritten below, because animateWheel reads
            // the wheel's previous percent as its start value.
            animateWheel(cpuAnimator, this.cpuListener, this.cpuWheel, cpuPercent);
        }

        if (this.ramPercent != ramPercent) {
            animateWheel(ramAnimator, this.ramListener, this.ramWheel, ramPercent);
        }
        // fix current wheel values
        this.cpuPercent = cpuPercent;
        this.ramPercent = ramPercent;
    }

    /**
     * Animate given wheel to new value.
     */
    private void animateWheel(ObjectAnimator anim, MainActivity.WheelUpdateListener listener, ProgressWheel wheel, int newValue) {
        // With a null animator the wheel is animated from the previous percent to the new one,
        // e.g. 40 to 60 with scale 1 runs 108 to 162; ObjectAnimator resolves "Progress" to the
        // wheel's setProgress method.
        if (anim == null)
            anim = ObjectAnimator.ofFloat(wheel, "Progress", (wheel == cpuWheel ? cpuPercent : ramPercent) * 2.7F
                    * wheel.progressScale, newValue * 2.7F * wheel.progressScale);
        anim.setDuration(1200);
        // A null listener gets a new WheelUpdateListener for the given wheel.
        anim.addUpdateListener(listener == null ? new WheelUpdateListener(wheel)
                : listener);
        anim.start();
    }

    /**
     * Calculate tension for {@link OvershootInterpolator}
     *
     * @param percent Usage percent.
     * @return Tension for particular value.
     */
    private float overshootTension(int percent) {
        // A parabola that is 0 at 0 and 100 percent and peaks at 50 percent with 4.0, e.g. 25
        // percent gives 4 - 1 = 3.
        return 0.16F * percent - 0.0016F * percent * percent;
    }


    /**
     * Build the {@link XYMultipleSeriesRenderer} for the line chart.
     *
     * @param colors     Colors of the series
     * @param styles     Style of points
     * @param fillPoints `true` if fill the points, `false` otherwise.
     * @return The chart renderer
     */
    private XYMultipleSeriesRenderer buildRenderer(int[] colors,
                                                   PointStyle[] styles, boolean fillPoints) {

        // Builds one series renderer per color; styles must have at least as many entries as
        // colors.
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

        int length = colors.length;

        // The line width comes from a dimension resource converted to whole pixels.
        float lineWidth = getResources().getDimensionPixelOffset(R.dimen.main_chart_linewidth);

        for (int i = 0; i < length; i++) {
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.a(colors[i]);
            r.a(styles[i]);
            r.f(fillPoints);
            r.b(lineWidth);
            renderer.a(r);
        }

        return renderer;
    }

    /**
     * Sets a few of the series renderer settings.
     *
     * @param renderer  the renderer to set the properties to
     * @param title     the chart title
     * @param xTitle    the title for the X axis
     * @param yTitle    the title for the Y axis
     * @param minX      the minimum value on the X axis
     * @param maxX      the maximum value on the X axis
     * @param minY      the minimum value on the Y axis
     * @param maxY      the maximum value on the Y axis
     * @param axesColor the axes color
     * @param gridColor the color for the axes labels
     */
    private void styleChart(XYMultipleSeriesRenderer renderer, String title,
                            String xTitle, String yTitle, double minX, double maxX, double minY,
                            double maxY, int axesColor, int gridColor) {
        // The three text settings are given null, and the axis ranges are then set from the passed
        // limits.
        renderer.a((String) null);
        renderer.b((String) null);
        renderer.c((String) null);
        renderer.a(minX);
        renderer.b(maxX);
        renderer.c(minY);
        renderer.d(maxY);
        // Two color settings are given the transparent system color.
        renderer.e(getResources().getColor(android.R.color.transparent));
        renderer.d(getResources().getColor(android.R.color.transparent));
        renderer.t(0);
        renderer.w(0);
        renderer.d(false);
        renderer.t(true);
        renderer.c(Color.BLACK);
        renderer.c(true);
        renderer.k(false);
        renderer.m(true);
        renderer.t(true);
        renderer.b(Paint.Align.RIGHT);
        renderer.a(Paint.Align.CENTER);
        renderer.D(Color.WHITE);// timelabel
        renderer.b(0, Color.WHITE);
        renderer.b(11f);
        // Y axis label color
        renderer.f(Color.argb(255, 0, 0, 0));
        renderer.k(getResources().getDimension(R.dimen.main_chart_pointwidth));
        // graph margin
        renderer.a(new int[]{0, 0, 0, 0});// top, left, right, bottom
        renderer.a(false, false);
        renderer.b(false, false);
        renderer.x(Color.argb(0, 255, 0, 0));
        renderer.a(true);
        renderer.b(0);
    }

    /**
     * Changes the axis ranges.
     *
     * @param minX the minimum value on the X axis
     * @param maxX the maximum value on the X axis
     * @param minY the minimum value on the Y axis
     * @param maxY the maximum value on the Y axis
     */
    void setRange(double minX, double maxX, double minY, double maxY) {
        // Writes the same four renderer settings that styleChart uses for the initial ranges.
        this.chartRenderer.a(minX);
        this.chartRenderer.b(maxX);
        this.chartRenderer.c(minY);
        this.chartRenderer.d(maxY);
    }

    /**
     * Stores the current temperature and shows it in the selected unit.
     *
     * @param currentTemperature 温度C/F
     */
    private void setTemperature(double currentTemperature) {
        // The static keeps the input even in Fahrenheit mode, because the conversion below only
        // reassigns the local parameter.
        MainActivity.temperature = currentTemperature;
        // This default is only shown when the value is non-zero and formatting throws.
        String currentTemperatureString = String.valueOf(35.6);
        if (currentTemperature != 0) {
            try {
                if (AppSettings.isCelsius()) {
                    currentTemperatureString = CommonUtils.formatTemperature(currentTemperature);
                } else {
                    // NaN or infinite input in Fahrenheit mode returns without touching the text.
                    if (Double.isInfinite(currentTemperature)
                            || Double.isNaN(currentTemperature)) {
                        return;
                    }
                    currentTemperatureString = CommonUtils.formatTemperature(currentTemperature = CommonUtils.toFahrenheit(currentTemperature, 1));
                }
                Logger.logDebugTagged(TAG,"setCurrentTemperature setText: " + currentTemperatureString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Skipped entirely for 0, so a zero reading leaves the previous text on screen.
            temperatureText.setText(currentTemperatureString);
        }
    }

    @SuppressWarnings("unused")
    @SuppressLint("NewApi")
    void handleData(XYSeries series, Object[] args) {
        // Expects args[0] as a queue of points, args[1] as the Integer mode and args[2] as the
        // Boolean charging flag.
        if (args == null || args.length < 2)
            return;
        if (args[1] instanceof Integer) {
            mode = (Integer) args[1];
            if (args[2] instanceof Boolean) {
                charging = (Boolean) args[2];
            }
        }

        if (args[0] instanceof ArrayBlockingQueue<?>) {
            @SuppressWarnings("unchecked")
            ArrayBlockingQueue<Point> points = (ArrayBlockingQueue<Point>) args[0];
            if (points.isEmpty()) {
                return;
            }
            // addPoint draws the same way for both values.
            boolean isCelsius = AppSettings.isCelsius();
            // ArrayBlockingQueue.toArray keeps head-to-tail order, so the last element is the most
            // recently inserted point.
            Point[] array = points.toArray(new Point[points.size()]);
            int length = array.length;
            // The series is reset with this call before the snapshot is re-added, so it mirrors
            // the queue.
            series.c();
            for (Point point : array) {
                this.addPoint(isCelsius, point);
            }
            // Only in mode 0 is the newest point's y value sent to update the temperature text.
            if (mode == 0)
                this.handler.sendMessage(this.handler.obtainMessage(tempMsgId,
                        array[length - 1].y));
        }
        // Created once, with rounding DOWN set on API levels above 8, so 36.9 is formatted as
        // "36".
        if (this.decimalFormat == null) this.decimalFormat = new DecimalFormat(
                "##0");

        if (Build.VERSION.SDK_INT > 8) {
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
        }
        /**
         * axis Y 坐标轴的数据
         */
        double mid =
                series.j()
                        + ((series.l() - series.j()) / 2d);
        // Example in Celsius with mid 35: min 34, max 35, tempMax 36, so i is 1 and labels 3 and 4
        // become 37 and 38.
        double min = mid - 1;
        double tempMax = mid + 1d;
        double max;
        if (!AppSettings.isCelsius()) {// Fahrenheit
            // The three values are checked before conversion; NaN or infinite values end the
            // method without sending labels.
            if (Double.isInfinite(min) || Double.isNaN(min)
                    || Double.isInfinite(mid) || Double.isNaN(mid)
                    || Double.isInfinite(tempMax) || Double.isNaN(tempMax)) {
                return;
            }
            min = CommonUtils.toFahrenheit(min, 1);
            max = CommonUtils.toFahrenheit(mid, 1);
            tempMax = CommonUtils.toFahrenheit(tempMax, 1);
        } else {
            max = mid;
        }

        try {
            // i is the whole-number gap between the top two labels; the extra labels continue
            // upward by that gap.
            int i = Integer.parseInt(this.decimalFormat.format(tempMax))
                    - Integer.parseInt(this.decimalFormat.format(max));
            labelTexts[3] = this.decimalFormat.format(i + tempMax);
            labelTexts[4] = this.decimalFormat.format(i * 2 + tempMax);

        } catch (Exception e) {
            // If parsing fails, the two upper labels are blanked while the others are still
            // filled.
            labelTexts[3] = "";
            labelTexts[4] = "";
            Logger.logDebugTagged(TAG, "Integer.invalidInt");
        }
        labelTexts[0] = this.decimalFormat.format(min);
        labelTexts[1] = this.decimalFormat.format(max);
        labelTexts[2] = this.decimalFormat.format(tempMax);

        labelTexts[5] = String.valueOf(series.i());
        labelTexts[6] = String.valueOf(mid);


        // The label array is handed to the handler so the label views are updated on the handler's
        // thread.
        this.handler.sendMessage(this.handler.obtainMessage(chartMsgId,
                labelTexts));
    }

    /**
     * When set a new countdown timer, will override old one.
     */
    private void restartCountdown() {
        // Cancels any earlier countdown so only one runs at a time.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // 300000 ms total with 1000 ms ticks gives up to 300 ticks over five minutes.
        countdownTimer = new ClockUpdateTimer(this, 300000L,
                1000L);
        countdownTimer.start();
    }

    @SuppressWarnings("unused")
    @Override
    protected void onNewIntent(Intent intent) {
        // A language change finishes this instance and starts a new one marked as a restart, so
        // onCreate skips the exit ad preload.
        boolean reloadActivity = intent.getBooleanExtra("changeLanguage",
                false);
        if (reloadActivity) {
            finish();
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("restart", true);
            startActivity(i);
        }
    }

    @SuppressLint("UseSparseArrays")
    private void loadSounds() {
        // Up to 10 streams can play at once on the music stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        String pkg = this.getPackageName();
        cpuSoundIds = new HashMap<Integer, Integer>(3);
        int max = 3;
        for (int i = 1; i <= max; i++) {
            // Resources are looked up by name, a1 to a3 and then b1 to b5; getIdentifier returns 0
            // when a name is not found.
            int soundId = getResources().getIdentifier("a" + i, "raw",
                    pkg);
            cpuSoundIds.put(i,
                    soundPool.load(this, soundId, 1));
        }
        ramSoundIds = new HashMap<Integer, Integer>(5);
        max = 5;
        for (int i = 1; i <= max; i++) {
            int soundId = getResources().getIdentifier("b" + i, "raw",
                    pkg);
            ramSoundIds.put(i,
                    soundPool.load(this, soundId, 1));
        }
    }

    /**
     * Do running animations. CPU and RAM value will be updated for realtime.
     *
     * @param updateCpu    - update cpu cell
     * @param updateMemory - update memory cell
     */
    void triggerAnimations(boolean updateCpu, boolean updateMemory) {
        // Each flag starts a background loader and then animates at once with the cached value,
        // using the current wheel percent when the cache is still 0.
        if (updateCpu) {

            new Thread(new CpuUsageLoader(this)).start();
            if (cachedCpu == 0) {
                cachedCpu = cpuPercent;
                Logger.logDebugTagged(TAG, "cpu: " + cachedCpu);
            }
            animateCpu(cachedCpu);
        }

        if (updateMemory) {

            new Thread(new MemoryUsageLoader(this)).start();
            if (cachedRam == 0) {
                cachedRam = ramPercent;
                Logger.logDebugTagged(TAG, "ram: " + cachedRam);
            }
            animateRam(cachedRam);
        }
    }

    @Override
    public void invoke(Object... args) {
        // May be called from any thread; the message carries the whole args array and is processed
        // by the handler.
        this.handler.sendMessage(this.handler.obtainMessage(dataMsgId, args));
    }

    @SuppressLint("HandlerLeak")
    final Handler handler = new MainHandler(this);
    /**
     * Receives temperature info and system dialog close broadcasts.
     */
    private final BroadcastReceiver infoReceiver = new HomeKeyReceiver(
            this);

    /**
     * Read and then cleared in onResume; a jump happens there only when it is set and jumps are
     * allowed.
     */
    boolean pendingJump = false;

    /**
     * Attached to both progress wheels in bindViews.
     */
    private final View.OnTouchListener touchListener = new ButtonTouchListener(this);

}
