/*
 * Exercises each pop-up from the event that opens it: a package removal, a user-present broadcast,
 * a battery reading, a tap on the trigger icon, and another app coming to the front. Each test
 * raises the event, takes the intent the application recorded, and builds the named activity from
 * it with Robolectric. It then checks the text, the ad view class placed in the container, and how
 * the screen closes. The helpers share the application's started-activity queue, so every
 * started(...) call consumes exactly one intent, in the order the code under test fired them. Ad
 * clicks and impressions are checked through messages logged under the TCAgent tag.
 */
package com.app.cooler.ui;

import static com.library.ad.AdTestSupport.await;
import static com.library.ad.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.cooler.ad.du.DuNativeHighTemperatureAdView;
import com.app.cooler.ad.du.FullScreenDuNativeAdView;
import com.app.cooler.ad.du.UnLockDuNativeAdView;
import com.app.cooler.ad.du.UninstallDuNativeAdView;
import com.app.cooler.app.CoolerMasterApplication;
import com.app.cooler.app.ForegroundState;
import com.app.cooler.foreground.ForegroundAdActivity;
import com.app.cooler.foreground.service.CheckServiceController;
import com.app.cooler.monitor.AppMonitor;
import com.app.cooler.service.WorkerService;
import com.app.cooler.ui.hightemperature.HighTemperatureActivity;
import com.app.cooler.ui.hightemperature.RunningAppCache;
import com.app.cooler.ui.main.MainActivity;
import com.app.cooler.ui.result.CoolingActivity;
import com.app.cooler.ui.unlock.UnLockActivity;
import com.app.cooler.utils.AppSettings;
import com.library.ad.AdConfig;
import com.library.ad.AdTestSupport;
import com.library.ad.core.AdScheduler;
import com.phone.cooler.android.R;
import com.seldazo.ad.DuTriggerADActivity;
import com.seldazo.view.TriggerIconView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

/**
 * The pop-ups and what starts them: uninstall reminder, unlock strip, high-temperature reminder,
 * gift box and other-app ad, each from the event the app joins it to, with the default ad data.
 */
import host.Phone;

@RunWith(RobolectricTestRunner.class)
public class PopupsTest {
    /**
     * All broadcasts, preferences, system services and started-activity records in this class go
     * through this one Robolectric application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void configured() {
        // Reloads the ad configuration before every test, so each test starts from the default ad
        // data.
        AdTestSupport.reloadConfig();
    }

    @Test
    public void aRemovedAppOpensTheReminderWithItsKeptSizeAndAdWhileTheReminderIsOn() throws Exception {
        AppSettings.setUninstallReminderEnabled(true);
        install("com.example.notes", 5_400_000);
        CoolerMasterApplication.getInstance().startLauncherScan();
        // The removal only shows a size if the launcher scan has already stored the package under
        // the app_info preferences, so the test waits for that entry first.
        await(() -> app.getSharedPreferences("app_info", 0).contains("com.example.notes"));

        removed("com.example.notes");
        UninstallActivity reminder = started(UninstallActivity.class);
        // The expected 5.15 is 5,400,000 bytes divided by 1024 twice, which gives about 5.149,
        // rounded to two places and followed by the MB unit string.
        assertEquals(app.getString(R.string.uninstall_title, "5.15" + app.getString(R.string.unit_mb)), text(reminder, R.id.uninstall_title));
        ViewGroup ads = reminder.findViewById(R.id.ad_container);
        await(() -> ads.getChildCount() > 0 && logged("Uninstall Reminder Baidu Ad Impression"));
        assertTrue(ads.getChildAt(0) instanceof UninstallDuNativeAdView);
        // Back is ignored on this screen; only the close button at fb_close finishes it.
        reminder.onBackPressed();
        assertFalse(reminder.isFinishing());
        reminder.findViewById(R.id.fb_close).performClick();
        assertTrue(reminder.isFinishing());

        // A package the scan never stored has no kept size, so the reminder falls back to the
        // no-data title.
        removed("com.example.unknown");
        assertEquals(app.getString(R.string.uninstall_title_no_data), text(started(UninstallActivity.class), R.id.uninstall_title));

        AppSettings.setUninstallReminderEnabled(false);
        removed("com.example.other");
        // With the reminder turned off, a removal starts nothing at all.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Turns the reminder back on, because the setting outlives this test.
        AppSettings.setUninstallReminderEnabled(true);
    }

    @Test
    public void unlockingOpensTheStripWhoseAdTapCountsAndClosesIt() {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // The broadcast is delivered on the main looper, so it must be idled before the strip's
        // intent is recorded.
        idle();
        UnLockActivity strip = started(UnLockActivity.class);
        ViewGroup ads = strip.findViewById(R.id.ad_container);
        await(() -> ads.getChildCount() > 0);
        assertTrue(ads.getChildAt(0) instanceof UnLockDuNativeAdView);
        strip.onBackPressed();
        assertFalse(strip.isFinishing());
        // Tapping the ad both logs the click event and finishes the strip, so back alone does not
        // close it.
        ads.getChildAt(0).performClick();
        await(() -> logged("Unlock Phone Baidu Ad Click"));
        assertTrue(strip.isFinishing());

        // A second strip is built without an intent to show that its own close button also
        // finishes it.
        UnLockActivity again = Robolectric.buildActivity(UnLockActivity.class).setup().get();
        again.findViewById(R.id.close_button).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aBatteryAboveTheThresholdOpensTheReminderWhoseButtonStopsTheRunningAppsAndOpensTheResult() throws Exception {
        AppSettings.setNotificationEnabled(true);
        // With a threshold of 36, a reading of 35 stays below it and 45 goes above it.
        AppSettings.setThresholdTemperature(36);
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (String pkg : new String[] {"com.example.notes", "com.example.racer"}) {
            install(pkg, 1);
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            service.process = pkg;
            service.service = new ComponentName(pkg, pkg + ".Sync");
            running.add(service);
        }
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Both fake apps run a service, so the reminder should count two running apps.
        shadowOf(activityManager).setServices(running);
        // Creating the worker service is what lets it react to the battery broadcasts below.
        Robolectric.buildService(WorkerService.class).create();

        battery(35);
        // Only the second reading crosses the threshold, and that is when the reminder starts.
        battery(45);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(2, RunningAppCache.getInstance().getRunningApps().size());
        HighTemperatureActivity reminder = started(HighTemperatureActivity.class);
        // The broadcast carried 450 tenths of a degree, which the reminder shows as 45.0 followed
        // by the degree sign.
        assertTrue(text(reminder, R.id.high_temperature_num), text(reminder, R.id.high_temperature_num).startsWith("45.0°"));
        ViewGroup ads = reminder.findViewById(R.id.ad_container);
        await(() -> ads.getChildCount() > 0);
        assertTrue(ads.getChildAt(0) instanceof DuNativeHighTemperatureAdView);

        // The button finishes the reminder and starts two activities: first the cooling result
        // with the app count, then the main screen.
        reminder.findViewById(R.id.high_temperature_btn).performClick();
        assertTrue(reminder.isFinishing());
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(CoolingActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("high_temperature_size", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The shadow keeps only the last package it was asked to stop, so racer, the second in the
        // list, shows that the stopping reached the end.
        await(() -> "com.example.racer".equals(shadowOf(activityManager).getBackgroundPackage()));

        // Passing null empties the cache rather than leaving it unchanged.
        RunningAppCache.getInstance().updateRunningApps(null);
        assertTrue(RunningAppCache.getInstance().getRunningApps().isEmpty());
    }

    @Test
    public void theTriggerIconOpensTheGiftBoxWithItsDuAdOrTheFailureAndARetryThatStartsAgain() {
        // With the choreographer paused, frames and animations advance only when pass() moves the
        // looper clock.
        ShadowChoreographer.setPaused(true);
        new TriggerIconView(Robolectric.buildActivity(Activity.class).setup().get(), null).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("the config's first DU unit", 10001, intent.getBundleExtra("bundle").getInt("pid"));
        DuTriggerADActivity box = Robolectric.buildActivity(DuTriggerADActivity.class, intent).setup().get();
        // After 1500 ms the box top is visible; 1200 ms more lets the ad card fill in.
        pass(1500);
        assertEquals(View.VISIBLE, box.findViewById(com.duapps.ad.res.R.id.box_top).getVisibility());
        pass(1200);
        await(() -> "Battery Buddy".equals(text(box, com.duapps.ad.res.R.id.title)));
        assertEquals(View.VISIBLE, box.findViewById(com.duapps.ad.res.R.id.trigger_ad_card).getVisibility());
        assertEquals("See which app drains the battery and stop it.", text(box, com.duapps.ad.res.R.id.desc));
        assertEquals("Get", text(box, com.duapps.ad.res.R.id.button));
        ImageView lastStar = box.findViewById(com.duapps.ad.res.R.id.ad_star5);
        // The fifth star is drawn as a half star by the default ad data.
        assertEquals(com.duapps.ad.res.R.drawable.star_half, shadowOf(lastStar.getDrawable()).getCreatedFromResId());
        box.findViewById(com.duapps.ad.res.R.id.close).performClick();
        assertTrue(box.isFinishing());

        // A bundle with pid 1 gives the box a unit with no ad behind it, so it reaches the failure
        // path.
        Bundle noAd = new Bundle();
        noAd.putInt("pid", 1);
        DuTriggerADActivity empty = Robolectric.buildActivity(DuTriggerADActivity.class,
                new Intent(app, DuTriggerADActivity.class).putExtra("bundle", noAd)).setup().get();
        View failText = empty.findViewById(com.duapps.ad.res.R.id.fail_text);
        View retry = empty.findViewById(com.duapps.ad.res.R.id.retry);
        // Once 4600 ms have passed the failure text is shown; a retry hides it at once, and after
        // another 4600 ms the retry button is visible again.
        pass(4600);
        assertEquals(View.VISIBLE, failText.getVisibility());
        retry.performClick();
        assertEquals(View.INVISIBLE, failText.getVisibility());
        pass(4600);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Builds the box with no intent and runs it through pause and destroy; this passes as long
        // as nothing throws.
        Robolectric.buildActivity(DuTriggerADActivity.class).setup().pause().destroy();
    }

    @Test
    public void anotherAppsStartShowsTheOtherAppAdWhenItIsReadyAndElseLoadsIt() throws Exception {
        // Resets ForegroundState's private startedActivities count to zero through reflection, so
        // the test does not depend on counts left by activities built earlier.
        Field started = ForegroundState.class.getDeclaredField("startedActivities");
        started.setAccessible(true);
        started.setInt(ForegroundState.INSTANCE, 0);
        // Clears every scheduled ad, so the foreground placement starts out not ready.
        AdScheduler.clearAll();
        Robolectric.buildService(CheckServiceController.class, new Intent(CheckServiceController.ACTION_START)).create().startCommand(0, 1);

        // The first app switch starts no screen; it only makes the placement load, which the await
        // then waits for.
        broughtToFront(install("com.example.notes", 1));
        assertNull(shadowOf(app).getNextStartedActivity());
        await(() -> AdConfig.isReady(ForegroundAdActivity.PLACEMENT));

        // Once the placement is ready, the next app switch opens the full-screen ad.
        broughtToFront(install("com.example.racer", 1));
        ForegroundAdActivity ad = started(ForegroundAdActivity.class);
        // The ad screen has no layout of its own: its content root holds one group, and the ad
        // view is placed inside that group.
        ViewGroup container = (ViewGroup) ad.findViewById(android.R.id.content);
        ViewGroup ads = (ViewGroup) container.getChildAt(0);
        await(() -> ads.getChildCount() > 0);
        assertTrue(ads.getChildAt(0) instanceof FullScreenDuNativeAdView);
        ads.findViewById(R.id.close_button).performClick();
        assertTrue(ad.isFinishing());
    }

    /** A launchable user app with an APK of the given size, as the phone has them. */
    private String install(String pkg, long size) throws Exception {
        Phone.install(app, pkg, pkg.substring(pkg.lastIndexOf('.') + 1), size, false);
        return pkg;
    }

    /**
     * Calls the monitor's receiver directly with a package: URI, the same form the system uses for
     * ACTION_PACKAGE_REMOVED.
     */
    private void removed(String pkg) {
        new AppMonitor().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
    }

    private void battery(int celsius) {
        // EXTRA_TEMPERATURE is given in tenths of a degree Celsius, so 45 is sent as 450.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, celsius * 10));
        idle();
    }

    /** The user brings the app to the front; the watch looks every 2 s. */
    private void broughtToFront(String pkg) {
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(pkg, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    /** Lets ms pass on the clock, in frames, giving the stand-ins real time too. */
    private static void pass(long ms) {
        // The delay is covered in 50 ms steps, so 1500 ms takes 30 steps. Each step also sleeps 5
        // ms of real time, which adds up to 150 ms for 1500.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt is rethrown as a test failure, not silently swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Takes the next recorded intent, fails if it targets a different class, and builds and sets
     * up that activity from the intent so its extras reach it.
     */
    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean logged(String event) {
        // True once any message logged under the TCAgent tag contains the event name, even if it
        // is only part of a longer message.
        return ShadowLog.getLogsForTag("TCAgent").stream().anyMatch(log -> log.msg.contains(event));
    }
}
