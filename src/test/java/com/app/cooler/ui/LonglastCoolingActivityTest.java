/*
 * Drives the overlay that stops apps one by one through their system details pages. For each app
 * the overlay starts the details page for a result, and the accessibility service's window event
 * on that page moves the counter on. Once a page returns a result, the overlay opens the cooling
 * result, saves the drop and finishes later. A one-app overlay that never gets a window event
 * reaches the result by timeout, and a destroyed overlay must stop turning. Frames are stepped by
 * hand with the choreographer paused.
 */
package com.app.cooler.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.app.cooler.data.Application;
import com.app.cooler.service.AccessibilityController;
import com.app.cooler.ui.result.CoolingActivity;
import com.app.cooler.utils.AppSettings;
import com.phone.cooler.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import host.Phone;

/** The long-lasting cooling runs on Android 6 and older only; here the class is driven as it would be there. */
@RunWith(RobolectricTestRunner.class)
public class LonglastCoolingActivityTest {
    /**
     * The application context for intents and the saved cooling settings.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds the intent the check list sends in booster mode: state 1, temperature "43.0", the app
     * count and the checked apps.
     */
    private ActivityController<LonglastCoolingActivity> overlay(Application... apps) {
        Intent intent = new Intent(app, LonglastCoolingActivity.class).putExtra("isBooster", true).putExtra("currentstate", 1)
                .putExtra("temperature", "43.0").putExtra("listsize", apps.length).putExtra("checkedlist", new ArrayList<>(List.of(apps)));
        return Robolectric.buildActivity(LonglastCoolingActivity.class, intent).setup();
    }

    /**
     * Sends the window-state event the service receives when a details page comes up; the service
     * answers each one with a back action.
     */
    private static void windowOfTheDetailsPage(AccessibilityController service) {
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
    }

    @Test
    public void theOverlayFollowsTheCleaningAppByAppAndOpensTheResultOnReturnOrAfterTheTimeout() {
        ShadowChoreographer.setPaused(true);
        ReflectionHelpers.setStaticField(AppSettings.class, "preferences", null);
        Application racer = CheckCpuActivityTest.app("com.example.racer", "Road Racer");
        LonglastCoolingActivity screen = overlay(racer, CheckCpuActivityTest.app("com.example.maps", "City Maps")).get();
        // The counter reads current app over total, starting at 1.
        TextView counter = (TextView) screen.rootView.findViewById(R.id.long_progress_text);
        assertEquals("1/2", counter.getText().toString());
        Phone.frames(1000);
        float turned = screen.animationView.getRotation();
        // The rotation after 1000 frames must fall between 20 and 60 degrees, which ties the
        // turning speed to 5 s per app.
        assertTrue("one turn takes 5 s an app: " + turned, turned > 20 && turned < 60);

        ShadowActivity.IntentForResult details = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.intent.getAction());
        assertEquals("package:com.example.racer", details.intent.getDataString());
        assertEquals(AccessibilityController.REQUEST_CODE, details.requestCode);
        AccessibilityController service = Robolectric.setupService(AccessibilityController.class);
        // The service reads its active window root from this empty, sealed node.
        AccessibilityNodeInfo stopped = AccessibilityNodeInfo.obtain();
        stopped.setSealed(true);
        shadowOf(service).setRootInActiveWindow(stopped);
        windowOfTheDetailsPage(service);
        // One window event advances the overlay to the second app.
        assertEquals("2/2", counter.getText().toString());
        Phone.frames(600);
        // After 600 more frames the details page for the second app is requested.
        assertEquals("package:com.example.maps", shadowOf(screen).getNextStartedActivityForResult().intent.getDataString());
        windowOfTheDetailsPage(service);
        // Each of the two window events produced exactly one back action.
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_BACK),
                shadowOf(service).getGlobalActionsPerformed());

        // The result arrives for the first request and is canceled; the overlay moves on to the
        // cooling result regardless.
        shadowOf(screen).receiveResult(details.intent, Activity.RESULT_CANCELED, null);
        Phone.frames(900);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(CoolingActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("isBooster", false));
        assertEquals(2, result.getIntExtra("listsize", -1));
        int drop = app.getSharedPreferences("cooler_settings", 0).getInt("temperature_drop", 0);
        // Same range as the check list's state 1 clean: 16 to 24 tenths of a degree.
        assertTrue("state 1 drops 1.6 to 2.4 °C: " + drop, drop >= 16 && drop <= 24);
        Phone.frames(900);
        // The overlay finishes only after further frames, not at the moment it starts the result.
        assertTrue(screen.isFinishing());

        // No window event is sent for this overlay, so only the timeout can end it.
        LonglastCoolingActivity stuck = overlay(racer).get();
        Phone.frames((1 + 2) * 3000 + 100);
        assertEquals("the timeout", CoolingActivity.class.getName(), shadowOf(stuck).getNextStartedActivity().getComponent().getClassName());

        // Torn down right after setup; the rotation must stay where it was, showing the animation
        // stops with the screen.
        ActivityController<LonglastCoolingActivity> closed = overlay(racer).pause().stop().destroy();
        float at = closed.get().animationView.getRotation();
        Phone.frames(1000);
        assertEquals("no turn once the screen is gone", at, closed.get().animationView.getRotation(), 0f);
    }
}
