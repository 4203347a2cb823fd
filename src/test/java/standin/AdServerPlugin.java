/*
 * Hooks AdServer.start() into Robolectric's test-environment lifecycle, at the step where
 * Robolectric sets up the application state.
 */
package standin;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The phone's network for the tests: the stand-in ad server runs before Robolectric creates the
 * manifest's Application, whose start-up already fetches the ad configuration.
 */
public class AdServerPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AdServer.start();
    }
}
