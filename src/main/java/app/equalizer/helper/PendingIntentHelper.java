/*
 * Builds service intents and delivers them either at once through startService or later through a
 * PendingIntent from forService; adjustFlags and nextRequestCode supply flags and request codes
 * for PendingIntents built here or by callers.
 */
package app.equalizer.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicInteger;

import u6.DebugFlags;

/**
 * Request codes and flags for the app's PendingIntents, and the intents that start its services.
 */
public class PendingIntentHelper {
    /**
     * Shared by all threads and held only in memory, so codes start over at 1 in each new process.
     */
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
        // Callers that set FLAG_MUTABLE keep their flags unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (flags & PendingIntent.FLAG_MUTABLE) == 0) {
            return flags | PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }

    public static Intent serviceIntent(Context context, Class<?> service, String action, Bundle extras) {
        Intent intent = new Intent(context, service);
        intent.setAction(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * Hands the intent to its service, starting it in the foreground when it is not running.
     */
    public static void startService(Context context, Intent intent, boolean running) {
        // Any exception, such as a refused background start, is logged and swallowed, so the
        // caller cannot tell that the start failed.
        try {
            if (running) {
                context.startService(intent);
            } else {
                ContextCompat.startForegroundService(context, intent);
            }
        } catch (Exception e) {
            DebugFlags.logException("PendingIntentHelper", e);
        }
    }

    /**
     * The service intent as a PendingIntent: a foreground-service start from Android 8.
     */
    public static PendingIntent forService(Context context, Intent intent) {
        // Request code 0 with FLAG_UPDATE_CURRENT: intents that are equal except for their extras
        // share one PendingIntent, whose extras are replaced by the latest call.
        int flags = adjustFlags(PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, intent, flags);
        }
        return PendingIntent.getService(context, 0, intent, flags);
    }
}
