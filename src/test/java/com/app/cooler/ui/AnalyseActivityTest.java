/*
 * Drives the analysis screen from a fixed phone: two running apps and a sticky battery broadcast.
 * In the first run the scan finishes on its own, and the test expects the check list screen with
 * the temperature, state 1 and only the non-messenger app. The second run calls the scan's
 * callback directly with an empty list and gets the simple cooling result instead. The
 * choreographer is paused, so frames advance only when the Phone helper steps them.
 */
package com.app.cooler.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.app.cooler.data.Application;
import com.app.cooler.ui.result.CoolingActivity;
import com.app.cooler.utils.AppSettings;
import com.library.ad.AdTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import host.Phone;

@RunWith(RobolectricTestRunner.class)
public class AnalyseActivityTest {

    /**
     * Sets the screen up, steps 20 frames, then reports window focus; the controller is returned
     * so a caller can pause the screen later.
     */
    static ActivityController<AnalyseActivity> focused() {
        ActivityController<AnalyseActivity> analyse = Robolectric.buildActivity(AnalyseActivity.class).setup();
        Phone.frames(20);
        return analyse.windowFocusChanged(true);
    }

    @Test
    public void theBatteryReadingAndTheTimerStartTheScanWhoseAnswerOpensTheCheckListOrTheSimpleResult() throws Exception {
        ShadowChoreographer.setPaused(true);
        // Clearing the static preferences field drops whatever an earlier test left cached in
        // AppSettings.
        ReflectionHelpers.setStaticField(AppSettings.class, "preferences", null);
        AdTestSupport.reloadConfig();
        Context app = RuntimeEnvironment.getApplication();
        Phone.runApp(app, "com.example.racer", "Road Racer");
        Phone.runApp(app, "com.whatsapp", "WhatsApp");
        // Android reports battery temperature in tenths of a degree, so 430 becomes the "43.0" the
        // check list receives.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 430));

        AnalyseActivity analyse = focused().get();
        assertTrue(ShadowLog.getLogsForTag("TCAgent").stream().anyMatch(log -> log.msg.contains("Result Page Baidu Full Ad Request")));
        assertTrue(ShadowLog.getLogsForTag("TCAgent").stream().anyMatch(log -> log.msg.contains("Result Page Baidu Ad Request")));

        // Allows up to 10000 ms for the scan to answer and start the next screen.
        Phone.until(() -> shadowOf(analyse).peekNextStartedActivity() != null, 10000);
        Intent next = shadowOf(analyse).getNextStartedActivity();
        assertEquals(CheckCpuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("running, above the 36 °C threshold", 1, next.getIntExtra("currentstate", -1));
        assertEquals("43.0", next.getStringExtra("temperature"));
        List<String> packages = new ArrayList<>();
        for (Application running : (List<Application>) next.getSerializableExtra("app_list_info_key")) {
            packages.add(running.packageName);
        }
        assertEquals("a messenger is never listed", List.of("com.example.racer"), packages);
        assertTrue(analyse.isFinishing());

        ActivityController<AnalyseActivity> second = focused();
        AnalyseActivity nothingToClose = second.get();
        // Passes state 7, no apps and 30.0, the same shape ScanTask reports; an empty list is what
        // leads to the simple result.
        nothingToClose.invoke(7, new ArrayList<Application>(), 30.0);
        Phone.until(() -> shadowOf(nothingToClose).peekNextStartedActivity() != null, 2000);
        next = shadowOf(nothingToClose).getNextStartedActivity();
        assertEquals(CoolingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("simple", false));
        assertEquals(7, next.getIntExtra("currentstate", -1));
        // As the finished screen leaves the foreground: its wait and scan stop, and reach no later test.
        second.pause();
    }
}
