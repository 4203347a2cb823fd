/*
 * Robolectric test that runs the phone host with an empty step string and checks the two lines it
 * reports: the WelcomeActivity launch, then MainActivity at the end.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The test runs on a 360 by 640 dp portrait xhdpi screen with native graphics, with Phone.BackKey
 * in place as a shadow.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi", shadows = Phone.BackKey.class)
public class PhoneTest {

    @Test
    public void theStartCommandWithNoStepsShowsTheSplashAndThenTheMainScreen() throws Exception {
        List<String> lines = new Phone().run("");
        assertEquals(2, lines.size());
        assertTrue(lines.get(0), lines.get(0).startsWith("[launch] WelcomeActivity:"));
        assertTrue(lines.get(1), lines.get(1).startsWith("[end] MainActivity:") && lines.get(1).contains("Cool down"));
    }
}
