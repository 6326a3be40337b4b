/*
 * Stateless static checks that read Build and Settings afresh at each call.
 */
package e4;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw over other apps, and the ROM checks that go with it.
 */
public final class FloatingWindowDetector {

    private FloatingWindowDetector() {
    }

    /**
     * Before Android 6 the permission is granted at install; from 6 on the user grants it.
     */
    public static boolean canDrawOverlays(Context context) {
        // The version test comes first, so Settings.canDrawOverlays, which was added in Android 6,
        // is never called on older systems.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean isHuawei() {
        // Calling equalsIgnoreCase on the constant avoids a null receiver and matches the
        // manufacturer name in any letter case.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
