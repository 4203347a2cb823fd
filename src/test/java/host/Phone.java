/*
 * Drives an app under Robolectric in place of the system, keeping its own activity stack and
 * service list. run installs the phone's other apps, launches the launcher activity, then
 * alternates doStep and report. Every step ends in settle, which advances the main looper in 5 ms
 * frames beside real sleeps and calls manage. manage turns the app's pending service and activity
 * starts into running components and tears down finishing activities. homeLevel and outside
 * together stand for the home screen and other apps in front, without real windows for them.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.AdServer;

/**
 * The start command's host: under Robolectric it does what Android does for a user of the phone.
 * It starts the stand-in ad server, lets Robolectric create the manifest's Application, starts the
 * manifest's launcher activity, keeps the activity stack as the app starts and finishes screens,
 * runs the started services, and lets the main looper run as time passes. The system property
 * "steps" lists what the user does, comma-separated: tap:ID[#N], back, home, wait:MS, battery:C,
 * app:PKG:LABEL, open:PKG, broadcast:ACTION[:DATA-URI]. After the launch, after each step and 3 s after the last one it
 * prints the window on top and its texts, and writes its picture to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi", shadows = {Phone.BackKey.class, PhoneActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Phone {
    /** Android's onBackPressed ends a screen through the screen's own finish(); Robolectric's skips that override. */
    @Implements(Activity.class)
    public static class BackKey extends ShadowActivity {
        /**
         * The activity this shadow stands for; finish is called on it so the activity's own
         * override runs.
         */
        @RealObject private Activity real;

        @Implementation
        protected void onBackPressed() {
            real.finish();
        }
    }

    /** The phone's other apps, installed before the app starts: package, label, APK bytes, system app. */
    private static final Object[][] PHONE_APPS = {
            {"com.android.vending", "Play Store", 24_000_000L, true},
            {"com.example.notes", "Notes", 5_400_000L, false},
            {"com.example.racer", "Racer", 1_610_000_000L, false}};
    // Controllers in launch order, the last one on top; entries below homeLevel are hidden behind
    // the home screen.
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    // One instance per service class, reused when the same service is started again.
    private final List<Service> services = new ArrayList<>();
    // Every printed report line, returned by run.
    private final List<String> lines = new ArrayList<>();
    private Application app;
    // Taken from the first launched activity; manage drains every pending activity start through
    // it.
    private ShadowActivity starts;
    /** The activities below this index are behind the home screen (the home key sends them there). */
    private int homeLevel = -1;
    /** What is in front of those activities: the home screen, or the package of the app the user opened. */
    private String outside = "home screen";
    // Running number that prefixes each picture file, so the files sort in step order.
    private int shot;

    @Test
    public void start() throws Exception {
        // With no steps property, only the launch and end reports are made.
        run(System.getProperty("steps", ""));
    }

    /** Runs the launch and the steps; returns the printed lines. */
    public List<String> run(String steps) throws Exception {
        ShadowLog.stream = System.out;
        // frames come at the display's rate as time passes, not at once with the clock pushed on
        ShadowChoreographer.setPaused(true);
        // the phone's media player plays the app's sounds, each of 3 s here
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The server and the other apps come first: with lazy application loading, the Application
        // is only created by the getApplication call below, so its startup already sees them.
        AdServer.start();
        installPhoneApps();
        app = RuntimeEnvironment.getApplication();
        // Needs the app's context, so it follows getApplication.
        runPhoneApps();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first launcher activity of the app's own package; a manifest with none makes get(0)
        // throw.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // An explicit component lets launch skip resolving; NEW_TASK matches a start from the
        // launcher.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // No caller and request code -1: nobody waits for a result.
        launch(launcher, null, -1);
        starts = shadowOf(top().get());
        settle(500);
        report("launch");
        // Empty entries, such as from an empty string or a trailing comma, are skipped.
        for (String step : steps.split(",")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            doStep(step);
            report(step);
        }
        settle(3000);
        report("end");
        return lines;
    }

    /** Each of PHONE_APPS, installed. */
    private static void installPhoneApps() throws Exception {
        // Installed through the system context's package manager, before the app's own context
        // exists.
        Context context = ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext();
        for (Object[] phoneApp : PHONE_APPS) {
            // The casts follow the column order of PHONE_APPS: package, label, APK size, system
            // flag.
            install(context, (String) phoneApp[0], (String) phoneApp[1], (Long) phoneApp[2], (Boolean) phoneApp[3]);
        }
    }

    /** The user apps of PHONE_APPS run in the background. */
    private void runPhoneApps() throws Exception {
        // Starts at 1 to skip the first row, the system app, which gets no running service.
        for (int i = 1; i < PHONE_APPS.length; i++) {
            run(app, (String) PHONE_APPS[i][0]);
        }
    }

    /** An app of the phone: its label, icon, launcher activity and an APK file of its size. */
    public static void install(Context context, String packageName, String label, long apkBytes, boolean system) throws IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        // The remainder lies in -999..999 and is made positive after the modulo, so the uid falls
        // in 10100..11099; for example a remainder of -345 gives 10445. Two packages may get the
        // same uid.
        info.applicationInfo.uid = 10100 + Math.abs(packageName.hashCode() % 1000);
        File apk = File.createTempFile(packageName, ".apk");
        apk.deleteOnExit();
        // setLength extends the empty temp file to the APK size without writing any content, so
        // the file's length reports the size.
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(apkBytes);
        }
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        Bitmap icon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        // Forces full alpha; the low 24 bits of the package's hash give each app its own colour.
        icon.eraseColor(0xff000000 | packageName.hashCode());
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new BitmapDrawable(context.getResources(), icon));
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // A Main activity with a launcher filter, so the app appears in launcher queries.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /** The app runs a service of its own in the background. */
    private static void run(Context app, String packageName) throws Exception {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The whole running-services list is replaced by the current one plus this service.
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>(am.getRunningServices(Integer.MAX_VALUE));
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(packageName, packageName + ".Service");
        service.process = packageName;
        // Each added service gets the next pid: the first becomes 2000, the second 2001.
        service.pid = 2000 + running.size();
        // The package must already be installed; getApplicationInfo throws for an unknown one.
        service.uid = app.getPackageManager().getApplicationInfo(packageName, 0).uid;
        running.add(service);
        shadowOf(am).setServices(running);
    }

    private void doStep(String step) throws Exception {
        // Split once only, so the argument may itself hold colons, as the app and broadcast steps
        // need.
        String[] parts = step.split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "tap":
                tap(arg);
                settle(300);
                break;
            case "back":
                // A showing dialog takes back first; at home, back does nothing.
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else if (top() != null && !atHome()) {
                    // Both the down and the up event are sent, because an Activity acts on back
                    // only when the up follows its down.
                    top().get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top().get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                settle(300);
                break;
            case "home":
                // The broadcast the system sends on a home-key press.
                app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
                if (top() != null && !atHome()) {
                    top().get().onUserInteraction();
                    // The activity stays on the stack, only paused and stopped, after its
                    // user-leaving callback.
                    top().userLeaving().pause().stop();
                }
                // Every activity now on the stack is behind the home screen; activities launched
                // later go in front of it.
                homeLevel = stack.size();
                outside = "home screen";
                settle(300);
                break;
            case "open":
                // From the app, or from another app opened earlier, the user goes home first.
                if (!atHome() || !outside.equals("home screen")) {
                    doStep("home");
                }
                // A usage event, so code that queries usage stats sees arg as the app in front.
                shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                        .addEvent(arg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
                outside = arg;
                settle(300);
                break;
            case "wait":
                settle(Long.parseLong(arg));
                break;
            case "battery":
                Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                        .putExtra(BatteryManager.EXTRA_TEMPERATURE, (int) Math.round(Double.parseDouble(arg) * 10))
                        .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                        .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
                // Sticky, so a later register with a null receiver still returns this state.
                app.sendStickyBroadcast(battery);
                settle(300);
                break;
            case "app":
                // Needs both the package and the label; a missing label throws. No time passes in
                // this step.
                runApp(app, arg.split(":", 2)[0], arg.split(":", 2)[1]);
                break;
            case "broadcast":
                String[] actionAndData = arg.split(":", 2);
                Intent intent = new Intent(actionAndData[0]);
                if (actionAndData.length > 1) {
                    intent.setData(Uri.parse(actionAndData[1]));
                }
                broadcast(intent);
                settle(300);
                break;
            default:
                // An unknown step ends the run with this exception.
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** The user's app is installed and runs in the background. */
    public static void runApp(Context app, String packageName, String label) {
        try {
            // Each such app gets a 1 MB APK.
            install(app, packageName, label, 1_000_000L, false);
            run(app, packageName);
        } catch (Exception e) {
            // Wrapped so callers need not declare checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    /** A system broadcast: to the registered receivers, and to the manifest's receivers that match. */
    private void broadcast(Intent intent) throws Exception {
        // Reaches the receivers registered at run time; each matching manifest receiver is then
        // built fresh through its no-argument constructor and called directly.
        app.sendBroadcast(intent);
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            // A copy with the receiver's class set, so the receiver gets an explicit intent.
            Intent explicit = new Intent(intent).setClassName(app, receiver.activityInfo.name);
            ((android.content.BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(app, explicit);
        }
    }

    private void tap(String arg) {
        String name = arg;
        int index = 0;
        // name#N picks the Nth visible match in tree order; without #, the first one.
        if (arg.contains("#")) {
            name = arg.substring(0, arg.indexOf('#'));
            index = Integer.parseInt(arg.substring(arg.indexOf('#') + 1));
        }
        // An unknown name resolves to 0.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        // With no window in front, nothing is collected, and the check below throws.
        collect(topWindow(), id, found);
        if (found.size() <= index) {
            throw new IllegalStateException("no visible view " + arg + " on " + topName());
        }
        View view = found.get(index);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates; the events go to the root view so hit
        // testing picks the target, as it would for a finger.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // 50 ms between down and up, well short of the long-press timeout, so the gesture reads as
        // a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Both events share the down time, as one gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void collect(View view, int id, List<View> found) {
        // isShown also checks the ancestors, so hidden subtrees are skipped whole.
        if (view == null || !view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, found);
            }
        }
    }

    /** Lets time pass in small slices, background threads (timers) in step with it, and keeps the stack. */
    private void settle(long millis) throws Exception {
        // Whole 50 ms slices, at least one: 300 gives 6 slices, 20 gives one slice of 20, and 120
        // gives 2 slices, with the extra 20 ms dropped.
        long slices = Math.max(1, millis / 50);
        for (long i = 0; i < slices; i++) {
            frames(Math.min(50, millis));
            // Real sleep of the same length, so background threads move on about as far as the
            // looper clock.
            Thread.sleep(Math.min(50, millis));
            // Called after every slice, so starts and finishes are handled while time passes.
            manage();
        }
    }

    /** Lets the main looper run for MILLIS in steps shorter than a frame, so that each frame comes in its time. */
    public static void frames(long millis) {
        // Rounds up to whole 5 ms idles: 12 ms runs 3 of them, 15 ms in all.
        for (long t = 0; t < millis; t += 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
    }

    /** Lets frames pass, background threads running in real time beside them, until DONE or MILLIS. */
    public static void until(BooleanSupplier done, long millis) throws InterruptedException {
        // Checks done before each 10 ms slice and simply returns when time runs out.
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 10) {
            frames(10);
            Thread.sleep(10);
        }
    }

    /** The activity manager's part: start what the app started, finish what it finished. */
    private void manage() throws Exception {
        boolean changed = true;
        // Repeats, because launching or finishing one component may start or finish others.
        while (changed) {
            changed = false;
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                startService(service);
                changed = true;
            }
            // Every start, from an activity or not, is in the one list Robolectric keeps, latest
            // first; they are launched in the order they were made (startActivities stacks its list).
            List<ShadowActivity.IntentForResult> pending = new ArrayList<>();
            ShadowActivity.IntentForResult next;
            while ((next = starts.getNextStartedActivityForResult()) != null) {
                // Inserting at the front reverses Robolectric's latest-first order.
                pending.add(0, next);
            }
            for (ShadowActivity.IntentForResult start : pending) {
                // A request code of 0 or more marks a start for result; the activity on top at
                // this moment counts as its caller.
                launch(start.intent, start.requestCode >= 0 && top() != null ? top().get() : null, start.requestCode);
                changed = true;
            }
            // Runs from the top down, so a removal never shifts an index not yet visited.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    // Decided before the removal, since the activity only needs pausing if it was
                    // resumed in front.
                    boolean wasTop = i == stack.size() - 1 && !atHome();
                    stack.remove(i);
                    // Keeps the home boundary above the same activities when one behind it goes.
                    if (i < homeLevel) {
                        homeLevel--;
                    }
                    if (wasTop) {
                        c.pause();
                    }
                    // The result goes to the caller recorded at launch, before the activity is
                    // destroyed.
                    deliverResult(c.get());
                    c.stop().destroy();
                    if (wasTop && top() != null && !atHome()) {
                        // The activity below comes back in front and gets the focus, unless home
                        // is in front.
                        top().restart().resume().windowFocusChanged(true);
                    }
                    changed = true;
                }
            }
        }
    }

    // Each activity started for result, mapped to its caller and the intent it was started with,
    // which receiveResult needs to match the request.
    private final java.util.Map<Activity, Object[]> callers = new java.util.HashMap<>();

    private void deliverResult(Activity finished) {
        // Removed so a result is delivered once only.
        Object[] caller = callers.remove(finished);
        if (caller != null) {
            ShadowActivity shadow = shadowOf(finished);
            shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1], shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, Activity caller, int requestCode) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
            // A start that resolves to nothing or to another package is only logged and reported;
            // nothing is launched.
            if (resolved == null || !app.getPackageName().equals(resolved.activityInfo.packageName)) {
                lines.add("(outside the app) " + intent);
                System.out.println("(outside the app) " + intent);
                return;
            }
            component = new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
        }
        ActivityInfo info = app.getPackageManager().getActivityInfo(component, 0);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        for (int i = stack.size() - 1; i >= 0; i--) {
            // An existing instance is reused with the CLEAR_TOP flag or a singleTask or
            // singleInstance mode; with singleTop, only when it is on top. For example, with A, B,
            // C stacked, a CLEAR_TOP start of A finishes C and B and gives A the new intent.
            boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
            boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && i == stack.size() - 1;
            if (stack.get(i).get().getClass() == type && (clearTop || singleTop)) {
                ActivityController<? extends Activity> target = stack.get(i);
                // Activities above are taken off the stack here, so manage never sees them
                // finishing.
                while (stack.size() - 1 > i) {
                    ActivityController<? extends Activity> above = stack.remove(stack.size() - 1);
                    above.get().finish();
                    above.pause().stop().destroy();
                }
                if (atHome()) {
                    // the app's task comes back in front of the home screen
                    homeLevel = -1;
                    target.newIntent(intent);
                    target.restart().resume();
                } else {
                    target.pause();
                    target.newIntent(intent);
                    target.resume();
                }
                return;
            }
        }
        // The one in front loses focus and stops; at home the top is already stopped. Adding the
        // new one makes the stack longer than homeLevel, so it is in front of home.
        if (top() != null && !atHome()) {
            top().windowFocusChanged(false).pause().stop();
        }
        // the window on top gets the focus, as the window manager gives it
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Four 5 ms frames let the first frames come before the focus is given.
        frames(20);
        controller.windowFocusChanged(true);
        stack.add(controller);
        if (caller != null) {
            callers.put(controller.get(), new Object[] {caller, intent});
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            // A service start that resolves to nothing is dropped.
            ResolveInfo resolved = app.getPackageManager().resolveService(intent, 0);
            if (resolved == null) {
                return;
            }
            component = new ComponentName(resolved.serviceInfo.packageName, resolved.serviceInfo.name);
        }
        // A service already running gets the new start on the same instance.
        for (Service running : services) {
            if (running.getClass().getName().equals(component.getClassName())) {
                running.onStartCommand(intent, 0, 1);
                return;
            }
        }
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
        Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        services.add(service);
    }

    private ActivityController<? extends Activity> top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** The latest dialog, while it shows and its own screen is the one on top. */
    private Dialog topDialog() {
        // Only the latest dialog is considered; its context is unwrapped down to the activity that
        // owns it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        // Null at home, or when the dialog belongs to an activity other than the one on top.
        return dialog != null && dialog.isShowing() && top() != null && !atHome() && owner == top().get() ? dialog : null;
    }

    private View topWindow() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        return top() == null || atHome() ? null : top().get().getWindow().getDecorView();
    }

    private boolean atHome() {
        // homeLevel -1 never counts as home; after home with 2 activities, homeLevel is 2, and a
        // third activity brings the app back in front.
        return stack.size() <= homeLevel;
    }

    private String topName() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            return dialog.getClass().getSimpleName() + " over " + (top() == null ? "-" : top().get().getClass().getSimpleName());
        }
        // At home, this gives (home screen) or the package opened, in parentheses.
        return top() == null || atHome() ? "(" + outside + ")" : top().get().getClass().getSimpleName();
    }

    private void report(String step) throws Exception {
        StringBuilder texts = new StringBuilder();
        View window = topWindow();
        texts(window, texts);
        String line = "[" + step + "] " + topName() + ":" + texts;
        // The check and the clear happen under the set's own lock, so for other code that locks it
        // too they happen as one step.
        synchronized (PhoneActivityManager.killed) {
            if (!PhoneActivityManager.killed.isEmpty()) {
                line += " (stopped " + PhoneActivityManager.killed + ")";
                PhoneActivityManager.killed.clear();
            }
        }
        lines.add(line);
        System.out.println(line);
        // No picture when nothing is in front or the window has not been laid out yet.
        if (window != null && window.getWidth() > 0 && window.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // For example, shot 3 with the step tap:start#1 is saved as 03-tap_start_1.png.
            String name = String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9_.-]", "_"));
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view == null || !view.isShown()) {
            return;
        }
        // A WebView shows its last loaded URL; since it is also a ViewGroup, its children are
        // walked too.
        if (view instanceof WebView) {
            out.append(" | ").append(shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped, and newlines become spaces, so each report stays on one
            // line.
            if (text != null && text.toString().trim().length() > 0) {
                out.append(" | ").append(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
