/*
 * Identifies the device maker by comparing Build.MANUFACTURER with a fixed string, ignoring case.
 */
package util;

import android.os.Build;

/**
 * Tells the phone maker's ROM.
 */
public final class RomUtil {

    private RomUtil() {
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
