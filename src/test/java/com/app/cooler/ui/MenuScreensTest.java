/*
 * Tests the screens reached from the More screen: the menu itself, settings, advanced settings,
 * the threshold slider, the language picker, the cooling log, the whitelist, the add-to-whitelist
 * list and help. Each test builds its screen with Robolectric, clicks views by id and reads back
 * the started intents, the saved settings and the view states. The click helper returns the next
 * started activity, so one call both taps and checks where it leads. Apps are installed through
 * the shadow package manager with a launcher filter, and those marked running also get a running
 * service in the shadow activity manager. Settings are reset before and after every test.
 */
package com.app.cooler.ui;

import static com.library.ad.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.cooler.core.CommonUtils;
import com.app.cooler.core.LocaleHelper;
import com.app.cooler.core.TaskManager;
import com.app.cooler.data.Application;
import com.app.cooler.service.WorkerService;
import com.app.cooler.ui.main.MainActivity;
import com.app.cooler.utils.AppSettings;
import com.library.ad.AdTestSupport;
import com.phone.cooler.android.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens behind the main screen's More button, each driven as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    /**
     * The application context used for preferences, the package manager and the activity manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every running service registered so far; setServices replaces the whole list, so each
     * running install adds to this one and passes it all again.
     */
    private final List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();

    /**
     * Running the reset both before and after keeps each test independent of order and leaves
     * defaults for other test classes.
     */
    @Before
    @After
    public void defaultSettings() {
        // AppSettings keeps its preferences from test to test
        AppSettings.setCelsius(true);
        AppSettings.setSoundEnabled(true);
        AppSettings.setUninstallReminderEnabled(true);
        AppSettings.setNotificationEnabled(true);
        AppSettings.setThresholdTemperature(36);
        AppSettings.setLanguage("Auto");
        // The saved language and the applied locale are kept separately, so both are reset.
        LocaleHelper.applyLanguage("Auto");
        AppSettings.setLastAppsScanTime(0);
        // Empties the whitelist one package at a time.
        for (String packageName : AppSettings.getWhiteList()) {
            AppSettings.removeFromWhiteList(packageName);
        }
    }

    @Test
    public void moreOpensItsFourScreensAndShowsPlacement3OrHidesItsTitle() {
        AdTestSupport.reloadConfig();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // The ad for placement 3 arrives asynchronously; once the container holds a child, the
        // spinner is hidden and the title shown.
        await(() -> more.adContainer.getChildCount() > 0);
        assertEquals(View.GONE, more.progressView.getVisibility());
        assertEquals(View.VISIBLE, more.adTitle.getVisibility());
        // Rows and the screens they open are paired by index.
        int[] rows = {R.id.more_layout_setting, R.id.more_layout_log, R.id.more_layout_whitelist, R.id.more_layout_help};
        Class<?>[] screens = {SettingActivity.class, DailyActivity.class, WhiteListActivity.class, HelpWebView.class};
        Intent started = null;
        for (int i = 0; i < rows.length; i++) {
            started = click(more, rows[i]);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // After the loop the last intent is the help screen's, which carries "which" as the page
        // to open.
        assertEquals("which", started.getStringExtra("WebContent"));

        System.setProperty("ad.data", AdTestSupport.TEST_DATA); // a configuration without placement "3"
        // The finally block restores the default configuration even if an assertion fails, so
        // other tests keep placement 3.
        try {
            AdTestSupport.reloadConfig();
            // Without the placement the screen hides both the spinner and the title.
            MoreActivity bare = Robolectric.buildActivity(MoreActivity.class).setup().get();
            assertEquals(View.GONE, bare.progressView.getVisibility());
            assertEquals(View.GONE, bare.adTitle.getVisibility());
        } finally {
            System.clearProperty("ad.data");
            AdTestSupport.reloadConfig();
        }
    }

    @Test
    public void settingsSwitchesAndUnitAreSavedItsRowsOpenTheirScreensAndANewlyOnReminderScansTheLauncherApps() {
        // Starting with the reminder off means the click below turns it on, which is when the
        // launcher apps are scanned.
        AppSettings.setUninstallReminderEnabled(false);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        // Idling zero time runs the tasks already posted, so the views show their initial state
        // before any click.
        idle(0);
        click(settings, R.id.setting_layout_sound_switch);
        assertFalse(AppSettings.isSoundEnabled());
        assertEquals("Off", settings.statusText.getText().toString());
        click(settings, R.id.setting_layout_unit);
        assertFalse(AppSettings.isCelsius());
        // The unit image's background becomes the very Fahrenheit drawable the screen holds.
        assertSame(settings.fahrenheitDrawable, settings.unitImage.getBackground());
        assertEquals(LanguageActivity.class.getName(), click(settings, R.id.setting_linearlayout_bt_language).getComponent().getClassName());
        assertEquals(AdvancedSettingActivity.class.getName(),
                click(settings, R.id.setting_linearlayout_bt_DvancedSetting).getComponent().getClassName());

        // Installed before the reminder is switched on so that the scan it starts finds Chat.
        install("com.example.chat", "Chat", false);
        click(settings, R.id.setting_layout_uninstall_reminder);
        assertTrue(AppSettings.isUninstallReminderEnabled(app));
        assertEquals("On", settings.uninstallReminderText.getText().toString());
        controller.pause().stop().destroy();
        // The scan stores Chat under "app_info" some time after the screen is gone, so the check
        // waits for it.
        await(() -> app.getSharedPreferences("app_info", 0).contains("com.example.chat"));
    }

    @Test
    public void advancedSettingsSwitchTheNotificationServiceHideTheBoosterAndShowTheReturnedThresholdInTheUnitSet() {
        AppSettings.setCelsius(false);
        // 40 °C in Fahrenheit is 40 × 9 / 5 + 32 = 104.
        AppSettings.setThresholdTemperature(40);
        AdvancedSettingActivity advanced = Robolectric.buildActivity(AdvancedSettingActivity.class).setup().get();
        idle(0);
        TextView threshold = (TextView) advanced.findViewById(R.id.setting_dvanced_textView_Show_tem);
        assertEquals("104°F", threshold.getText().toString());
        assertEquals("Android 4.1 to 6 only", View.GONE, advanced.findViewById(R.id.setting_dvanced_layout_booster).getVisibility());

        click(advanced, R.id.setting_dvanced_layout_notification_switch);
        assertFalse(AppSettings.isNotificationEnabled());
        // Turning notifications off stops WorkerService; turning them on again starts it.
        assertEquals(WorkerService.class.getName(), shadowOf(advanced).getNextStoppedService().getComponent().getClassName());
        // Clears the recorded services so the next check sees only the restart.
        shadowOf(advanced).clearStartedServices();
        click(advanced, R.id.setting_dvanced_layout_notification_switch);
        assertTrue(AppSettings.isNotificationEnabled());
        assertEquals("On", advanced.notificationStatusText.getText().toString());
        assertEquals(WorkerService.class.getName(), shadowOf(advanced).getNextStartedService().getComponent().getClassName());

        advanced.findViewById(R.id.setting_dvanced_layout_temp_ripple).performClick();
        Intent request = shadowOf(advanced).getNextStartedActivityForResult().intent;
        assertEquals(TempSettingActivity.class.getName(), request.getComponent().getClassName());
        // Even with RESULT_CANCELED the returned 45 is shown, converted as 45 × 9 / 5 + 32 = 113.
        shadowOf(advanced).receiveResult(request, Activity.RESULT_CANCELED, new Intent().putExtra("thresholdTemperature", 45));
        assertEquals("113°F", threshold.getText().toString());
    }

    @Test
    public void theThresholdSliderAndItsSideAreasSetTheAlertTemperatureKeptWhenLeaving() {
        TempSettingActivity temp = Robolectric.buildActivity(TempSettingActivity.class).setup().get();
        // 36 is the threshold written by the reset.
        assertEquals(36, temp.seekBar.getProgress());
        // Each side area steps the slider by one: 36 + 1 − 1 − 1 = 35.
        click(temp, R.id.setting_temp_right_delegate);
        click(temp, R.id.setting_temp_left_delegate);
        click(temp, R.id.setting_temp_left_delegate);
        assertEquals(35, temp.seekBar.getProgress());
        // A press and release at the right edge moves the slider to 50.
        touch(temp.seekBar, temp.seekBar.getWidth() - 1, MotionEvent.ACTION_DOWN);
        touch(temp.seekBar, temp.seekBar.getWidth() - 1, MotionEvent.ACTION_UP);
        assertEquals(50, temp.seekBar.getProgress());
        // Back saves the threshold and also returns it in the result intent.
        click(temp, R.id.actionbar_layout_back);
        assertTrue(temp.isFinishing());
        assertEquals(50, AppSettings.getThresholdTemperature());
        assertEquals(50, shadowOf(temp).getResultIntent().getIntExtra("thresholdTemperature", 0));

        ActivityController<TempSettingActivity> left = Robolectric.buildActivity(TempSettingActivity.class).setup();
        click(left.get(), R.id.setting_temp_left_delegate);
        // Leaving by pause and stop saves too: the new screen starts at the saved 50, and one left
        // step gives 49.
        left.pause().stop();
        assertEquals(49, AppSettings.getThresholdTemperature());
    }

    @Test
    public void languageMarksTheCurrentOneAndRestartsTheAppInTheOneConfirmed() {
        // Portuguese sits at row 4 of the six rows, after "Auto" at row 0, so only that row should
        // be checked.
        AppSettings.setLanguage("pt");
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = (ListView) language.findViewById(R.id.language_listView);
        idle(0);
        assertEquals(6, list.getCount());
        assertEquals("Auto", ((TextView) list.getChildAt(0)).getText().toString());
        for (int i = 0; i < 6; i++) {
            assertEquals("row " + i, i == 4, ((CheckedTextView) list.getChildAt(i)).isChecked());
        }

        // Choosing a row opens a confirmation dialog naming the language; cancel closes it, keeps
        // "pt" and starts nothing.
        Dialog dialog = choose(list, 2);
        assertTrue(((TextView) dialog.findViewById(R.id.evaluationshunt_textView2)).getText().toString().contains("Español"));
        dialog.findViewById(R.id.evaluationshunt_textView_btcancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("pt", AppSettings.getLanguage());
        assertEquals(null, shadowOf(language).getNextStartedActivity());

        dialog = choose(list, 2);
        // Confirming saves "es", applies the locale and restarts the main screen with the
        // changeLanguage flag.
        dialog.findViewById(R.id.evaluationshunt_textView_btrate).performClick();
        assertEquals("es", AppSettings.getLanguage());
        assertEquals("es", app.getResources().getConfiguration().locale.getLanguage());
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("changeLanguage", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // The restarted main screen's cooling button label must now be the Spanish one.
        assertEquals("Enfriar", ((TextView) ((ViewGroup) main.findViewById(R.id.main_main_textView_btcooling)).getChildAt(0)).getText().toString());
    }

    @Test
    public void theCoolingLogListsTheRecordsCoolingWroteAndItsButtonClearsThem() {
        // Clearing first makes the empty state show, with the button disabled.
        CommonUtils.clearRecords(app);
        DailyActivity empty = Robolectric.buildActivity(DailyActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.emptyTextView.getVisibility());
        assertFalse(empty.coolingButton.isEnabled());

        // Two records are saved; the later one, with count 3, is expected first.
        CommonUtils.saveCoolingResult(app, 9, "40", 2, "Chat, Maps");
        CommonUtils.saveCoolingResult(app, 10, "41", 3);
        DailyActivity log = Robolectric.buildActivity(DailyActivity.class).setup().get();
        assertEquals(2, log.recordListView.getCount());
        assertEquals("3", log.records.get(0).content);
        assertEquals(View.GONE, log.emptyTextView.getVisibility());
        // The clear button empties both the stored records and the list on screen.
        click(log, R.id.main_textView_btcooling);
        assertTrue(CommonUtils.loadRecords(app).isEmpty());
        assertEquals(View.VISIBLE, log.emptyTextView.getVisibility());
        assertFalse(log.coolingButton.isEnabled());
    }

    @Test
    public void theWhitelistDropsUninstalledNamesRemovesCheckedAppsAndHandsTheRunningReleasedOnesBack() {
        // Chat runs and Notes does not; com.gone.app is never installed.
        install("com.example.chat", "Chat", true);
        install("com.example.notes", "Notes", false);
        for (String packageName : new String[]{"com.example.chat", "com.example.notes", "com.gone.app"}) {
            AppSettings.addWhitelistPackage(packageName);
        }
        TaskManager.pendingApps.clear();
        WhiteListActivity whitelist = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        // Only the two installed apps are listed, and the uninstalled name is dropped from the
        // saved whitelist.
        assertEquals(2, whitelist.whiteApps.size());
        assertFalse(AppSettings.getWhiteList().contains("com.gone.app"));
        // selectedApps is filled asynchronously, so the test waits for it.
        await(() -> !whitelist.selectedApps.isEmpty());

        // The remove button stays disabled until a row is checked.
        assertFalse(whitelist.coolingButton.isEnabled());
        checkRow(whitelist.listView, 0);
        checkRow(whitelist.listView, 1);
        assertEquals("2 apps checked", ((TextView) whitelist.findViewById(R.id.whitelist_textView_tips)).getText().toString());
        // Removing both empties the saved whitelist at once, but the list updates only after 300
        // ms.
        click(whitelist, R.id.main_textView_btcooling);
        assertTrue(AppSettings.getWhiteList().isEmpty());
        idle(300);
        assertTrue(whitelist.whiteApps.isEmpty());
        assertEquals(View.VISIBLE, whitelist.emptyText.getVisibility());
        assertEquals(AddListActivity.class.getName(), click(whitelist, R.id.main_layout_btright).getComponent().getClassName());

        // On back, only released apps that are running are handed over in pendingApps, so Chat
        // goes and Notes does not; the result is set to OK.
        whitelist.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, TaskManager.pendingApps.size());
        assertEquals("com.example.chat", TaskManager.pendingApps.get(0).packageName);
        assertEquals(Activity.RESULT_OK, shadowOf(whitelist).getResultCode());
        // pendingApps is static, so it is emptied before later tests.
        TaskManager.pendingApps.clear();
    }

    @Test
    public void addToWhitelistOffersTheInstalledAppsNotOnItAndAddsTheCheckedOnes() {
        install("com.example.chat", "Chat", false);
        install("com.example.maps", "Maps", false);
        AppSettings.addWhitelistPackage("com.example.chat");
        AddListActivity add = Robolectric.buildActivity(AddListActivity.class).setup().get();
        List<String> offered = new ArrayList<>();
        // Collects what the screen offers; whitelisted Chat must be missing.
        for (Application application : add.applications) {
            offered.add(application.packageName);
        }
        assertTrue(offered.contains("com.example.maps"));
        assertFalse(offered.contains("com.example.chat"));
        assertFalse(add.addButton.isEnabled());

        ListView list = (ListView) add.findViewById(R.id.whitelist_listView);
        // Row positions follow the order of add.applications, so the index comes from that list.
        checkRow(list, offered.indexOf("com.example.maps"));
        assertTrue(add.addButton.isEnabled());
        assertEquals("1 apps checked", ((TextView) add.findViewById(R.id.whitelist_textView_tips)).getText().toString());
        // The add button saves the checked apps to the whitelist and finishes the screen.
        click(add, R.id.main_textView_btcooling);
        assertTrue(AppSettings.getWhiteList().contains("com.example.maps"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void helpShowsThePageOfTheAppsLanguageAtTheAnchorAskedForAndItsBarFollowsTheScrolling() {
        HelpWebView help = Robolectric.buildActivity(HelpWebView.class,
                new Intent(app, HelpWebView.class).putExtra("WebContent", "how")).setup().get();
        WebView page = (WebView) help.findViewById(R.id.help_webview);
        // The page is chosen by the app's language, and the WebContent extra "how" becomes the
        // anchor "#how".
        assertEquals("file:///android_asset/web_en.html", shadowOf(page).getLastLoadedUrl());
        // The screen registers itself as the page's script interface under "javatojs".
        assertSame(help, shadowOf(page).getJavascriptInterface("javatojs"));
        assertEquals("#how", help.getWebContent());

        ViewGroup.MarginLayoutParams bar = (ViewGroup.MarginLayoutParams) help.findViewById(R.id.include_help_actionbar).getLayoutParams();
        // Scrolling down to 400 pushes the action bar up by its full height; scrolling back to 0
        // restores it.
        scroll(page, 400);
        assertEquals(-help.getResources().getDimensionPixelSize(R.dimen.actionbar_height), bar.topMargin);
        scroll(page, 0);
        assertEquals(0, bar.topMargin);
        click(help, R.id.actionbar_layout_back);
        assertTrue(help.isFinishing());

        // With the Spanish locale applied and no WebContent extra, the Spanish page is loaded.
        LocaleHelper.applyLanguage("es");
        HelpWebView spanish = Robolectric.buildActivity(HelpWebView.class).setup().get();
        assertEquals("file:///android_asset/web_es.html",
                shadowOf((WebView) spanish.findViewById(R.id.help_webview)).getLastLoadedUrl());
    }

    /**
     * Returns the activity the click started, or null when it started none.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Dispatches one touch at x, halfway down the view, with down and event time both set to now.
     */
    private static void touch(View view, float x, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    /**
     * Wraps the scroll in a down and an up touch, then idles 300 ms so the bar's delayed update
     * runs before the check.
     */
    private static void scroll(WebView page, int y) {
        touch(page, 10, MotionEvent.ACTION_DOWN);
        page.scrollTo(0, y);
        touch(page, 10, MotionEvent.ACTION_UP);
        idle(300);
    }

    private static void checkRow(ListView list, int position) {
        // Idling first lets the list lay out its rows, so the child at the position exists.
        idle(0);
        ((CheckBox) list.getChildAt(position).findViewById(R.id.applist_item_check)).performClick();
    }

    private static Dialog choose(ListView list, int position) {
        // Clicking a language row opens the confirmation dialog, which is returned as the latest
        // one shown.
        list.performItemClick(list.getChildAt(position), position, position);
        return ShadowDialog.getLatestDialog();
    }

    /** An installed app with a launcher screen, running when it has a service running. */
    private void install(String packageName, String label, boolean isRunning) {
        // Registers the package, a ".Main" activity sharing its ApplicationInfo, and a
        // MAIN/LAUNCHER filter, so launcher queries find the app under its label.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main).applicationInfo = info.applicationInfo;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        if (isRunning) {
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            service.process = packageName;
            // Pids are offset by the list size so each running app gets a distinct one.
            service.pid = 1000 + running.size();
            service.service = new ComponentName(packageName, packageName + ".Sync");
            running.add(service);
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
        }
    }
}
