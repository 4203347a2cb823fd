/*
 * Drives the main screen through a stored ActivityController and checks what it shows and starts.
 * This covers the usage wheels and their polling, the battery temperature and its chart in either
 * unit, the promo, badge and trigger icon, the wheel sounds, the exit dialog and its ad, the home
 * key, a language relaunch, and starting the worker service. The controller in main is shared
 * between start() and the teardown. After each test, the teardown destroys any screen still alive
 * and restores the global settings the tests change. Time moves only through idle(), which
 * advances the main looper's clock.
 */
package com.app.cooler.ui.main;

import static com.library.ad.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.cooler.app.CoolerMasterApplication;
import com.app.cooler.core.LocaleHelper;
import com.app.cooler.core.TapThrottle;
import com.app.cooler.receiver.UpdateTemperatureReceiver;
import com.app.cooler.service.WorkerService;
import com.app.cooler.ui.AnalyseActivity;
import com.app.cooler.ui.MoreActivity;
import com.app.cooler.utils.AppSettings;
import com.library.ad.AdConfig;
import com.library.ad.AdTestSupport;
import com.library.ad.core.AdScheduler;
import com.phone.cooler.android.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the most recent controller from start(), so tests can drive its lifecycle and the
     * teardown can destroy it.
     */
    private ActivityController<MainActivity> main;

    @After
    public void defaults() {
        // Tests may already have destroyed the screen themselves, so teardown only tears it down
        // when it is still alive.
        if (main != null && !main.get().isDestroyed()) {
            main.pause().stop().destroy();
        }
        AppSettings.setCelsius(true);
        AppSettings.setNotificationEnabled(true);
        CoolerMasterApplication.isGooglePlayInstalled = false;
        // The ad data property is only set by the exit-dialog test, so the configuration is
        // reloaded only when that property has to be removed.
        if (System.getProperty("ad.data") != null) {
            System.clearProperty("ad.data");
            AdTestSupport.reloadConfig();
        }
    }

    @Test
    public void theWheelsShowTheUsageAndFollowItEveryTwoSeconds() throws Exception {
        MainActivity activity = start();
        // Two seconds of looper time are enough for the opening animation to finish and set
        // animationDone.
        idle(800 + 1200);
        assertTrue(activity.animationDone);
        // A wheel's progress is the percent times 2.7, so a full 100 percent reads as 270.
        assertEquals(activity.cpuPercent * 2.7f, progress(activity.cpuWheel), 0.01f);
        assertEquals(activity.ramPercent * 2.7f, progress(activity.ramWheel), 0.01f);

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 1000;
        memory.availMem = 370;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // the 2 s poll that onResume schedules on the activity's timer; the throttle of the wheels'
        // updates counts real time, which the test's clock does not move
        ReflectionHelpers.setStaticField(TapThrottle.class, "lastIntervalTap", 0L);
        new UsagePollingTask(activity).run();
        idle(100);
        // Of 1000 units of memory, 370 are free, so 630 are in use, which is 63 percent.
        assertEquals(63, activity.ramPercent);
        idle(1200);
        // The wheel animates to the new value, reaching 63 × 2.7 = 170.1 after 1200 ms.
        assertEquals(63 * 2.7f, progress(activity.ramWheel), 0.01f);
    }

    @Test
    public void theTemperatureAndTheChartFollowTheBatteryInTheUnitSet() {
        // The temperature records are static, so they are cleared to keep earlier tests from
        // adding points to this chart.
        UpdateTemperatureReceiver.temperatureRecords.clear();
        MainActivity activity = start();
        battery(41);
        assertEquals("41.0", activity.temperatureText.getText().toString());
        assertEquals("°C", text(activity, R.id.main_imageView_temperature_corf));
        StringBuilder labels = new StringBuilder();
        for (TextView label : activity.axisLabels) {
            labels.append(label.getText()).append(' ');
        }
        // A reading of 41 puts the axis at 40 through 44, in steps of one.
        assertEquals("40 41 42 43 44 ", labels.toString());
        idle(2000);
        assertEquals(2, activity.series.getItemCount());
        assertTrue(activity.chartTimeText.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

        AppSettings.setCelsius(false);
        // Pausing and resuming makes the screen read the unit setting again.
        main.pause().resume();
        battery(42);
        // 42 °C × 1.8 + 32 = 107.6 °F.
        assertEquals("107.6", activity.temperatureText.getText().toString());
        assertEquals("°F", text(activity, R.id.main_imageView_temperature_corf));
        assertEquals("°F", text(activity, R.id.main_imageView_chart_corf));
    }

    @Test
    public void thePromoTheMoreBadgeAndTheTriggerIconFollowTheirSettings() {
        CoolerMasterApplication.isGooglePlayInstalled = true;
        MainActivity.promoShown = false;
        // Records startups until the launch count reaches 9, and together with Google Play being
        // installed and a zero more-clicked time this sets up the promo and the unread badge.
        while (AppSettings.getLaunchCount() < 9) {
            AppSettings.recordStartup();
        }
        AppSettings.setMoreClickedTime(0);
        MainActivity activity = start();
        View trigger = activity.findViewById(R.id.trigger_icon);
        assertEquals(View.VISIBLE, activity.lowTempIcon.getVisibility());
        assertEquals(R.drawable.icon_more_read, imageOf(activity.moreIcon));
        assertEquals(View.VISIBLE, trigger.getVisibility());
        trigger.setRotation(7f); // the shake, 500 ms after the start, ends upright
        idle(600);
        assertEquals(0f, trigger.getRotation(), 0.01f);
        // With the 600 ms already passed this makes 5000 ms in total, after which the
        // low-temperature icon is hidden.
        idle(4400);
        assertEquals(View.GONE, activity.lowTempIcon.getVisibility());

        activity.findViewById(R.id.main_old_layout_btmore).performClick();
        assertEquals(MoreActivity.class.getName(), nextStartedActivity());
        // Opening More marks it as read, so the badge changes to the plain icon.
        assertEquals(R.drawable.icon_more, imageOf(activity.moreIcon));
        CoolerMasterApplication.isGooglePlayInstalled = false;
        // After resuming without Google Play, the trigger icon is hidden while the badge stays
        // read.
        main.pause().resume();
        assertEquals(R.drawable.icon_more, imageOf(activity.moreIcon));
        assertEquals(View.GONE, trigger.getVisibility());
    }

    @Test
    public void aWheelTapPlaysOneOfItsSoundsAndLikeTheCoolButtonOpensTheAnalysis() {
        MainActivity activity = start();
        ShadowSoundPool sounds = shadowOf(activity.soundPool);
        // The CPU wheel plays one of a1 to a3 and the RAM wheel one of b1 to b5, which is why any
        // one of them is accepted.
        touch(activity.cpuWheel);
        assertTrue(sounds.wasResourcePlayed(R.raw.a1) || sounds.wasResourcePlayed(R.raw.a2) || sounds.wasResourcePlayed(R.raw.a3));
        // The analysis opens only 150 ms after a wheel tap, but the cool button opens it at once.
        idle(150);
        assertEquals(AnalyseActivity.class.getName(), nextStartedActivity());

        touch(activity.ramWheel);
        assertTrue(sounds.wasResourcePlayed(R.raw.b1) || sounds.wasResourcePlayed(R.raw.b2) || sounds.wasResourcePlayed(R.raw.b3)
                || sounds.wasResourcePlayed(R.raw.b4) || sounds.wasResourcePlayed(R.raw.b5));
        idle(150);
        assertEquals(AnalyseActivity.class.getName(), nextStartedActivity());

        activity.findViewById(R.id.main_main_textView_btcooling).performClick();
        assertEquals(AnalyseActivity.class.getName(), nextStartedActivity());
    }

    @Test
    public void backShowsTheExitDialogWithItsAdWhenTheAdIsReadyElseLeaves() {
        // With the test ad data, the exit placement never becomes ready, so back finishes the
        // screen without a dialog.
        System.setProperty("ad.data", AdTestSupport.TEST_DATA);
        AdTestSupport.reloadConfig();
        MainActivity activity = start();
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());

        // This data file defines placement 4, and the test waits for it before pressing back.
        System.setProperty("ad.data", "src/test/resources/addata-main");
        AdTestSupport.reloadConfig();
        AdScheduler.clearAll();
        activity = start();
        await(() -> AdConfig.isReady("4"));
        activity.onBackPressed();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        ViewGroup ad = dialog.findViewById(R.id.ad_container);
        await(() -> ad.getChildCount() > 0);
        assertEquals("Glacier Chess", ((TextView) dialog.findViewById(R.id.ad_headline)).getText().toString());
        // Tapping the ad's call to action logs the exit click and closes the dialog, but leaves
        // the screen open until back is pressed again.
        dialog.findViewById(R.id.ad_call_to_action).performClick();
        idle(0);
        assertTrue(ShadowLog.getLogsForTag("TCAgent").stream().anyMatch(log -> log.msg.equals("event: Exit Popup Baidu Ad Click")));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = start();
        await(() -> AdConfig.isReady("4"));
        activity.onBackPressed();
        dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's OK button both dismisses it and finishes the screen.
        dialog.findViewById(R.id.ok_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theHomeKeyFinishesTheScreenAndItsChartRecordsAreClearedThreeSecondsLater() {
        MainActivity activity = start();
        battery(41);
        main.pause().resume();
        // Only a close-system-dialogs broadcast whose reason is homekey finishes the screen.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(0);
        assertTrue(activity.isFinishing());
        main.pause().stop().destroy();
        // Destroying the screen does not clear the records at once; they are emptied after another
        // 3000 ms on the looper.
        assertFalse(UpdateTemperatureReceiver.temperatureRecords.isEmpty());
        idle(3000);
        assertTrue(UpdateTemperatureReceiver.temperatureRecords.isEmpty());
    }

    @Test
    public void aLanguageChangeRestartsTheMainScreenInTheNewLanguage() throws Exception {
        MainActivity activity = start();
        main.pause().stop();
        Thread.sleep(1000);
        LocaleHelper.applyLanguage("ru");
        // The relaunch first delivers an intent to the running screen, which finishes it and
        // starts a fresh MainActivity. That new activity is then built to check that it uses the
        // Russian locale.
        LocaleHelper.relaunchForLanguageChange(activity);
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        main.newIntent(relaunch);
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        main.destroy();
        main = Robolectric.buildActivity(MainActivity.class, restart).setup();
        assertEquals("ru", main.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Restores the automatic language, because the choice outlives this test.
        LocaleHelper.applyLanguage("Auto");
    }

    @Test
    public void withNotificationsOnTheMainScreenStartsTheWorkerService() {
        // Drains any services already recorded, so the next poll returns only what this start()
        // causes.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        start();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WorkerService.class.getName(), started.getComponent().getClassName());
        WorkerService worker = Robolectric.buildService(WorkerService.class, started).create().startCommand(0, 1).get();
        // Once started, the worker runs in the foreground with a notification.
        assertNotNull(shadowOf(worker).getLastForegroundNotification());
        main.pause().stop().destroy();

        AppSettings.setNotificationEnabled(false);
        start();
        // With notifications off, building the screen starts no service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    private MainActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    private void battery(double celsius) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, (int) Math.round(celsius * 10)));
        idle(0);
    }

    private String nextStartedActivity() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static float progress(View wheel) throws Exception {
        // Reads the wheel's private progress field through reflection, because the tests check it
        // directly.
        Field progress = wheel.getClass().getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getFloat(wheel);
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up are sent at the same instant at the view's centre, so they count as a tap
        // inside the wheel.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
