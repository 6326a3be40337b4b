package u6;

import android.app.PendingIntent;
import android.os.Build;

/**
 * Flags for PendingIntents that the system only sends back as they are.
 */
public final class PendingFlags {

    private PendingFlags() {
    }

    /**
     * FLAG_IMMUTABLE from API 31, where a mutability flag is required; no flags before.
     */
    public static int defaultFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
    }
}
