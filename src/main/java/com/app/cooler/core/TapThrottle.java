/*
 * Time-based guards against repeated taps. Each of the four checks has its own static timestamp,
 * so they never affect one another. Each returns true when called again within its window after
 * the last accepted call. The time is stored only when a check returns false, so a burst is
 * measured from its first tap.
 */
package com.app.cooler.core;

public class TapThrottle {
    private static long lastShortTap = 0;
    private static long lastIntervalTap = 0;
    private static long lastRepeatTap = 0;
    private static long lastCustomTap = 0;

    public static boolean isRecentTap() {
        long now = System.currentTimeMillis();
        // Example: lastShortTap 10000 and now 10400 gives 400 < 600, so it returns true and keeps
        // 10000. At now 10700, 700 fails, so it returns false and stores 10700. The 0 < test also
        // treats a clock set back as a fresh tap.
        boolean result = 0 < now - lastShortTap && now - lastShortTap < 600;
        lastShortTap = result ? lastShortTap : now;
        return result;
    }

    public static boolean isRecentTapWithin(int intervalMillis) {
        long now = System.currentTimeMillis();
        // Same rule with a caller-chosen window; LocaleHelper passes 1000 ms.
        boolean result = 0 < now - lastIntervalTap && now - lastIntervalTap < intervalMillis;
        lastIntervalTap = result ? lastIntervalTap : now;
        return result;
    }

    public static boolean isRecentRepeat() {
        long now = System.currentTimeMillis();
        boolean result = 0 < now - lastRepeatTap && now - lastRepeatTap < 1200;
        lastRepeatTap = result ? lastRepeatTap : now;
        return result;
    }

    public static boolean isRecentWithin(long durationMillis) {
        long now = System.currentTimeMillis();
        boolean result = 0 < now - lastCustomTap && now - lastCustomTap < durationMillis;
        lastCustomTap = result ? lastCustomTap : now;
        return result;
    }
}
