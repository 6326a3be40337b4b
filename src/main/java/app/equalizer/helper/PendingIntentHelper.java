package app.equalizer.helper;

import android.app.PendingIntent;
import android.os.Build;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request codes and flags for the app's PendingIntents.
 */
public class PendingIntentHelper {
    private static final AtomicInteger requestCode = new AtomicInteger();

    /**
     * A code not used before in this process, so PendingIntents for different intents stay
     * apart.
     */
    public static int nextRequestCode() {
        return requestCode.incrementAndGet();
    }

    /**
     * Adds FLAG_IMMUTABLE from Android 6, which Android 12 requires unless FLAG_MUTABLE is set.
     */
    public static int adjustFlags(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (flags & PendingIntent.FLAG_MUTABLE) == 0) {
            return flags | PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }
}
