/*
 * A public static flag that other code writes; both log methods print nothing while it is false.
 */
package u6;

import android.util.Log;

/**
 * The app's debug switch, set by the application at start, and the logging it gates.
 */
public final class DebugFlags {

    public static boolean DEBUG = false;

    private DebugFlags() {
    }

    public static void log(String tag, String message) {
        if (DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void logException(String tag, Exception e) {
        if (DEBUG) {
            // getMessage can be null; String.valueOf turns that into the text null.
            Log.e(tag, String.valueOf(e.getMessage()), e);
        }
    }
}
