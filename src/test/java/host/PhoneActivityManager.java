/*
 * Robolectric shadow of ActivityManager for the host tests. Killing a package's background
 * processes also removes that package's services from the shadow's running-service list. It then
 * appends the package name to a static list that tests can read.
 */
package host;

import android.app.ActivityManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/** The host's activity manager: a killed package's processes stop, and the host reports it. */
@Implements(ActivityManager.class)
public class PhoneActivityManager extends ShadowActivityManager {
    public static final List<String> killed = new ArrayList<>();

    @Override
    @Implementation
    protected void killBackgroundProcesses(String packageName) {
        super.killBackgroundProcesses(packageName);
        List<ActivityManager.RunningServiceInfo> left = new ArrayList<>();
        for (ActivityManager.RunningServiceInfo service : getRunningServices(Integer.MAX_VALUE)) {
            // Only the part of the process name before any colon is compared, so a service in
            // process "app:remote" is removed along with package "app".
            if (!service.process.split(":")[0].equals(packageName)) {
                left.add(service);
            }
        }
        setServices(left);
        synchronized (killed) {
            killed.add(packageName);
        }
    }
}
