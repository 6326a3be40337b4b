/*
 * Plain stand-in for the maker's support library hook (support, outside code), which the guide
 * dialog tells when it closes; the library's own use of that moment (timing of what it shows
 * over the screen) is not rebuilt here.
 */
package support;

import android.app.Activity;

/**
 * Told when a dialog over an activity is being destroyed.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static void onDialogDestroyed(Activity activity) {
    }
}
