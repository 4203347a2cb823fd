/*
 * Checks TapThrottle's 300 ms window in real time: the first call after a reset is not recent, one
 * 20 ms later is, and one 340 ms after the first is not, because the window starts at the first
 * tap.
 */
package com.app.cooler.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class TapThrottleTest {

    @Test
    public void aTapInsideTheWindowIsRecentAndTheWindowRunsFromTheFirstTap() throws Exception {
        // Zeroing the static stamp makes the next call open a fresh window.
        ReflectionHelpers.setStaticField(TapThrottle.class, "lastIntervalTap", 0L);
        assertFalse(TapThrottle.isRecentTapWithin(300));
        Thread.sleep(20);
        assertTrue(TapThrottle.isRecentTapWithin(300));
        Thread.sleep(320);
        assertFalse("the window ends 300 ms after the first tap, not after the last", TapThrottle.isRecentTapWithin(300));
    }
}
