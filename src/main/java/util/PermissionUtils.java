/*
 * Checks whether the app is still subject to battery optimization and starts the system dialog
 * that asks for an exemption. Both methods return false before Android 6, where this mechanism and
 * its API do not exist. The request result comes back through the activity's onActivityResult.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import u6.DebugFlags;

/**
 * The battery-optimization exemption: whether the app still needs it, and the system request for
 * it (needs REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * True while the system may still stop the app in the background: Android 6 and later, and
     * the app not yet exempt from battery optimization.
     */
    public static boolean isBatteryOptimized(Activity activity) {
        // PowerManager.isIgnoringBatteryOptimizations exists only from API 23, so older devices
        // report not optimized without calling it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        return !powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
    }

    /**
     * Asks the system to exempt the app; the answer comes back to onActivityResult with
     * requestCode. False when the request could not be started.
     */
    public static boolean requestIgnoreBatteryOptimizations(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        try {
            // The package URI names this app, so the system dialog asks about this package only.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            DebugFlags.logException("PermissionUtils", e);
            return false;
        }
    }
}
