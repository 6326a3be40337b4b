/*
 * Stand-in for the ad library's gift checks (outside code): a small working replacement with the
 * members this app calls.
 */
package check;

import android.text.TextUtils;

import com.prisario.appwall.GiftEntity;

/**
 * Whether a gift can be promoted at all.
 */
public final class GiftChecks {

    private GiftChecks() {
    }

    /**
     * True when the gift names the package it promotes and a title to show.
     */
    public static boolean isValid(GiftEntity gift) {
        return !TextUtils.isEmpty(gift.getPackageName()) && !TextUtils.isEmpty(gift.getTitle());
    }
}
