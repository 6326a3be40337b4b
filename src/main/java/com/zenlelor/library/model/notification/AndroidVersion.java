/*
 * Reports whether the device runs API level 31 (VERSION_CODES.S) or later.
 */
package com.zenlelor.library.model.notification;

import android.os.Build;

public abstract class AndroidVersion {
    public static boolean isAndroid12OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
