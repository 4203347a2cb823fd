package com.app.cooler.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TapThrottleTest {

    @Test
    public void aTapInsideTheWindowIsRecentAndTheWindowRunsFromTheFirstTap() throws Exception {
        assertFalse(TapThrottle.isRecentWithin(300));
        Thread.sleep(20);
        assertTrue(TapThrottle.isRecentWithin(300));
        Thread.sleep(320);
        assertFalse("the window ends 300 ms after the first tap, not after the last", TapThrottle.isRecentWithin(300));
    }
}
