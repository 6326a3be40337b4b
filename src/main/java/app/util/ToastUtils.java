/*
 * Wraps Toast.makeText for string resources; callers must be on a looper thread, normally the main
 * one.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user short messages.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    /**
     * Shows the string resource as a short toast.
     */
    public static void showToast(Context context, int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
    }
}
