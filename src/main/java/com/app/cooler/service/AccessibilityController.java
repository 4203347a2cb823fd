/*
 * Force-stops a list of apps one after another by driving the system app-details page.
 * cleanProcesses loads the package queue and run counters into static fields and opens the first
 * page through the calling activity. Each window change then reaches onAccessibilityEvent, which
 * presses the stop button, then the dialog's confirm button, and calls finishApp. finishApp goes
 * back, reports progress and opens the next page 500 ms later. cancelTasks empties the queue and
 * drops the host, so later events are ignored.
 */
package com.app.cooler.service;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.app.cooler.core.Callback;
import com.app.cooler.data.Application;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The booster: an accessibility service that force-stops apps. cleanProcesses opens each app's
 * details page in turn from the calling activity (request code 133); the bound service presses
 * "Force stop", confirms, goes back and hands (stopped so far, total) to the callback before the
 * next app. getInstance works before the service is bound, as the run's state is shared.
 */
public class AccessibilityController extends AccessibilityService {
    /**
     * Request code the details pages are started with, so the calling activity can tell their
     * results apart.
     */
    public static final int REQUEST_CODE = 133;
    /**
     * Pause after going back, so the back action can settle before the next details page opens.
     */
    private static final long NEXT_DELAY_MS = 500;
    private static AccessibilityController instance;
    /**
     * Shared by the caller's thread and the main thread, so every access locks on the list itself.
     */
    private static final LinkedList<String> pending = new LinkedList<String>();
    private static Activity host;
    private static Callback callback;
    /**
     * Progress counters: total is set once per run and done grows by one per finished app.
     */
    private static int total, done;
    /**
     * True between the tap on the stop button and the tap on the dialog's confirm button.
     */
    private static boolean stopPressed;
    /**
     * Bound to the main looper, so the delayed openNext runs on the UI thread whatever thread
     * finishApp runs on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AccessibilityController getInstance() {
        if (instance == null) {
            // Used before the system binds the service; the run state it sets is static, so the
            // bound instance sees it.
            instance = new AccessibilityController();
        }
        return instance;
    }

    @Override
    protected void onServiceConnected() {
        synchronized (AccessibilityController.class) {
            // From here on, the bound instance replaces any instance that getInstance made
            // earlier.
            instance = this;
        }
    }

    /**
     * With three apps, total is 3 and callbacks arrive as (1, 3), (2, 3), (3, 3), after which the
     * queue is empty. An empty list opens nothing, and the callback is never called.
     */
    public void cleanProcesses(Activity activity, ArrayList<Application> apps, Callback cleanCallback) {
        synchronized (pending) {
            pending.clear();
            for (Application app : apps) {
                pending.add(app.packageName);
            }
        }
        host = activity;
        callback = cleanCallback;
        total = apps.size();
        done = 0;
        stopPressed = false;
        openNext();
    }

    public void cancelTasks() {
        synchronized (pending) {
            pending.clear();
        }
        // With host null, onAccessibilityEvent ignores every event, and a pending openNext finds
        // no activity to start from.
        host = null;
        callback = null;
    }

    private static void openNext() {
        String packageName;
        synchronized (pending) {
            // poll returns null once the queue is empty, and that ends the run.
            packageName = pending.poll();
        }
        Activity activity = host;
        if (packageName != null && activity != null) {
            activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", packageName, null)), REQUEST_CODE);
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only window changes matter, because each page and dialog arrives as a new window.
        if (host == null || event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            return;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return;
        }
        // Second step: the stop confirmation dialog is showing, so its positive button is tapped
        // and the app counts as done.
        if (stopPressed) {
            click(root.findAccessibilityNodeInfosByViewId("android:id/button1"));
            finishApp();
        } else if (!(stopPressed = click(root.findAccessibilityNodeInfosByText("Force stop")))) {
            // a stopped app's button is disabled
            finishApp();
        }
    }

    /**
     * Taps the first node that is enabled and accepts the click, and reports whether any node did.
     * An empty list returns false.
     */
    private static boolean click(List<AccessibilityNodeInfo> nodes) {
        for (AccessibilityNodeInfo node : nodes) {
            if (node.isEnabled() && node.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                return true;
            }
        }
        return false;
    }

    private void finishApp() {
        // Reset before the next page opens, so that page starts again at the stop button.
        stopPressed = false;
        performGlobalAction(GLOBAL_ACTION_BACK);
        // Counted even if the app was already stopped, so done reaches total once every queued
        // page has been shown.
        done++;
        if (callback != null) {
            callback.invoke(done, total);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openNext();
            }
        }, NEXT_DELAY_MS);
    }

    @Override
    public void onInterrupt() {
    }
}
