/*
 * Exercises the check list screen that shows the hot apps and cools them. Each test starts from
 * cleared statics: cached settings, TapThrottle's tap stamps, the apps TaskManager hands over in
 * pendingApps, its last phone state and the packages the shadow activity manager recorded as
 * killed. The second test walks the whole flow. The whitelisted app is left off the list, and the
 * whitelist button opens its screen for a result. An app released through pendingApps joins the
 * list on resume, and an unchecked row is whitelisted at clean time. Clean opens the result, saves
 * the drop and stops the checked apps off the main thread.
 */
package com.app.cooler.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.app.cooler.core.TapThrottle;
import com.app.cooler.core.TaskManager;
import com.app.cooler.data.Application;
import com.app.cooler.service.AccessibilityController;
import com.app.cooler.ui.result.CoolingActivity;
import com.app.cooler.utils.AppSettings;
import com.phone.cooler.android.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import host.Phone;
import host.PhoneActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneActivityManager.class)
public class CheckCpuActivityTest {
    /**
     * The application context the tests read strings and preferences from.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshState() {
        // These statics outlive a test, so stale preferences, tap times inside a throttle window
        // or leftover pending and killed entries would otherwise change what the next test sees.
        ReflectionHelpers.setStaticField(AppSettings.class, "preferences", null);
        ReflectionHelpers.setStaticField(TapThrottle.class, "lastShortTap", 0L);
        ReflectionHelpers.setStaticField(TapThrottle.class, "lastRepeatTap", 0L);
        TaskManager.pendingApps.clear();
        TaskManager.lastPhoneState = 1;
        PhoneActivityManager.killed.clear();
    }

    /**
     * Starts the package as a running app on the fake phone and returns an Application with the
     * same package and label, so the screen and the activity manager agree on it.
     */
    static Application app(String packageName, String label) {
        Phone.runApp(RuntimeEnvironment.getApplication(), packageName, label);
        Application app = new Application();
        app.packageName = packageName;
        app.labelName = label;
        return app;
    }

    /**
     * Opens the screen with the extras the analysis screen sends: temperature "43.0", state 1 and
     * the given apps; with no apps the list starts empty.
     */
    static ActivityController<CheckCpuActivity> checkList(Application... apps) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckCpuActivity.class).putExtra("temperature", "43.0")
                .putExtra("currentstate", 1).putExtra("app_list_info_key", new ArrayList<>(List.of(apps)));
        return Robolectric.buildActivity(CheckCpuActivity.class, intent).setup();
    }

    private static String text(CheckCpuActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Clicks clean and advances two seconds so the fly-out can end and the result screen is
     * started.
     */
    private static Intent cleanAndWait(CheckCpuActivity screen) {
        screen.findViewById(R.id.main_textView_btcooling).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void appsScannedForAnEmptyListAreListedOnResumeAndTakenOnce() {
        ActivityController<CheckCpuActivity> controller = checkList();
        CheckCpuActivity screen = controller.get();
        TaskManager.pendingApps.add(app("com.example.racer", "Road Racer"));
        // The screen takes pendingApps on resume, so the app added after setup shows up only after
        // this pause and resume; afterwards the list must be empty so it is not added twice.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.listView.getAdapter().getCount());
        assertEquals(app.getString(R.string.checkcpu_tips_clean, "1"), text(screen, R.id.checkcpu_textView_tips));
        assertTrue(TaskManager.pendingApps.isEmpty());
    }

    @Test
    public void theHotAppsAreListedAndTheCleanButtonFliesTheCheckedOnesOutOpensTheResultAndStopsThem() throws Exception {
        Application notes = app("com.example.notes", "Notes");
        AppSettings.addWhitelistPackage(notes.packageName);
        // With auto_whitelist on, apps left unchecked at clean time go to the whitelist, as
        // checked near the end.
        app.getSharedPreferences("cooler_settings", 0).edit().putBoolean("auto_whitelist", true).commit();
        AppSettings.setCelsius(false);
        ActivityController<CheckCpuActivity> controller = checkList(app("com.example.racer", "Road Racer"), app("com.example.maps", "City Maps"), notes);
        CheckCpuActivity screen = controller.get();

        // 43 × 9 / 5 + 32 = 109.4, shown in Fahrenheit because the unit was switched above.
        assertEquals("43 °C in °F", "109.4", text(screen, R.id.checkcpu_textView_temperature));
        assertEquals(app.getString(R.string.checkcpu_show_heating), text(screen, R.id.checkcpu_textView_Show_percent));
        // Two apps are counted because Notes is whitelisted.
        assertEquals(app.getString(R.string.checkcpu_tips_clean, "2"), text(screen, R.id.checkcpu_textView_tips));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.include_checkcpu_singlebutton).getVisibility());
        assertEquals("the whitelisted app is left out", 2, screen.listView.getAdapter().getCount());
        assertEquals("the first-time guide", View.VISIBLE, screen.maskingAbove.getVisibility());

        screen.findViewById(R.id.main_layout_btright).performClick();
        ShadowActivity.IntentForResult whitelist = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(WhiteListActivity.class.getName(), whitelist.intent.getComponent().getClassName());
        // The request code the screen uses for the whitelist screen; the test pins it.
        assertEquals(209, whitelist.requestCode);
        // Releases Notes the way the whitelist screen does on back: it leaves the whitelist and is
        // handed over through pendingApps.
        AppSettings.removeFromWhiteList(notes.packageName);
        TaskManager.pendingApps.add(notes);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the released app is back", 3, screen.listView.getAdapter().getCount());
        assertEquals(app.getString(R.string.checkcpu_tips_clean, "3"), text(screen, R.id.checkcpu_textView_tips));

        // Row 1 is City Maps, in the order the apps were passed; unchecking it drops the count
        // from 3 to 2.
        screen.listView.getChildAt(1).findViewById(R.id.checkcpu_item_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.checkcpu_tips_clean, "2"), text(screen, R.id.checkcpu_textView_tips));

        Intent result = cleanAndWait(screen);
        assertEquals(CoolingActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("listsize", -1));
        assertEquals(1, result.getIntExtra("currentstate", -1));
        // The checked labels are joined by commas in list order, Notes last because it was added
        // on resume.
        assertEquals("Road Racer,Notes", result.getStringExtra("apps"));
        assertTrue(screen.isFinishing());
        SharedPreferences settings = app.getSharedPreferences("cooler_settings", 0);
        int drop = settings.getInt("temperature_drop", 0);
        // The drop is stored in tenths of a degree, so 16 to 24 means 1.6 to 2.4 °C.
        assertTrue("a drop of 1.6 to 2.4 °C, in tenths: " + drop, drop >= 16 && drop <= 24);
        assertEquals("cooling type", 10, settings.getInt("phone_state", -1));
        assertTrue(settings.getLong("last_cool_time", 0) > 0);
        assertTrue("the unchecked app is whitelisted", AppSettings.isPackageExcluded("com.example.maps"));
        // The apps are stopped off the main thread, so this polls up to 100 × 50 ms = 5 s for both
        // kills.
        for (int i = 0; i < 100 && PhoneActivityManager.killed.size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(List.of("com.example.racer", "com.example.notes"), PhoneActivityManager.killed);

        // The app's accessibility service enabled in secure settings plus the booster flag puts
        // the clean into accessibility mode, which cuts the list to the checked apps at once.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + AccessibilityController.class.getName());
        AppSettings.setBoosterAutoEnabled(true);
        CheckCpuActivity again = checkList(app("com.example.game", "Puzzle"), app("com.example.radio", "Radio")).get();
        // Unchecks Puzzle, leaving only Radio to be cooled.
        again.listView.getChildAt(0).findViewById(R.id.checkcpu_item_check).performClick();
        again.findViewById(R.id.main_textView_btcooling).performClick();
        assertEquals("the accessibility mode keeps the checked app only", 1, again.listView.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        result = shadowOf(again).getNextStartedActivity();
        assertEquals("a second clean animates too", CoolingActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Radio", result.getStringExtra("apps"));
    }
}
