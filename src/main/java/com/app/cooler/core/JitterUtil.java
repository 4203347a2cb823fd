/*
 * Random smoothing of a displayed value that keeps it near the current one when the target is
 * moderately far away.
 */
package com.app.cooler.core;

public class JitterUtil {
    private static final double MAX_THRESHOLD = 0.5;
    private static final int MAX_DELTA = 7;

    // Replaces a moderately different target with a value randomly jittered around the current one
    public static double jitterValue(double currentValue, double targetValue) {
        double difference = Math.abs(currentValue - targetValue);
        if (difference > MAX_THRESHOLD && difference < MAX_DELTA) {
            // Example: current 40 and target 42 differ by 2, inside (0.5, 7), so the result lies
            // in [39.95, 40.2). A difference of 0.5 or less, or 7 or more, returns the target
            // unchanged.
            if (targetValue - currentValue > 0.0) {
                targetValue = currentValue - 0.05 + Math.random() * 0.25;
            } else {
                targetValue = currentValue + 0.05 - Math.random() * 0.25;
            }
        }
        return targetValue;
    }
}
