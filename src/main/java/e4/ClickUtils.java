/*
 * One static timestamp is shared by every caller, so an accepted click anywhere blocks any other
 * click for 500 ms. elapsedRealtime keeps counting when the wall clock changes.
 */
package e4;

import android.os.SystemClock;

/**
 * Click debounce shared by all screens.
 */
public final class ClickUtils {

    private static final long MIN_INTERVAL = 500;

    /**
     * Starting at -500 lets the first click through even at time 0. A dropped click leaves the
     * time unchanged: a click accepted at 1000 drops one at 1300 and accepts one at 1500.
     */
    private static long lastClickTime = -MIN_INTERVAL;

    private ClickUtils() {
    }

    /**
     * True when this click follows the last accepted one within 500 ms and should be dropped;
     * otherwise it is accepted and its time is kept.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
