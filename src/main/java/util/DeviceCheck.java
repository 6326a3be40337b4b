/*
 * Answers questions about the running platform level by comparing Build.VERSION.SDK_INT with fixed
 * version codes. The class cannot be instantiated.
 */
package util;

import android.os.Build;

/**
 * Checks on the Android version the app runs on.
 */
public final class DeviceCheck {

    private DeviceCheck() {
    }

    /**
     * The comparison is inclusive, so this returns true on the given level itself. The specific
     * checks below are built on it.
     */
    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    /**
     * True where the app's own switch thumb and track drawables are used (Lollipop and later,
     * which draws them as designed).
     */
    public static boolean usesCustomSwitchDrawables() {
        return isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * True on Android 12 and later, whose settings show an app's battery use as
     * Unrestricted / Optimized / Restricted instead of the older battery-optimization list.
     */
    public static boolean isAtLeastAndroid12() {
        return isSdkAtLeast(Build.VERSION_CODES.S);
    }
}
