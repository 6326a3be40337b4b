/*
 * Stand-in for the ad library's promo configuration (outside code): a small working replacement
 * with the members this app calls. No configuration is downloaded here, so every promo place
 * stays off (limit 0) until values are set.
 */
package config;

import java.util.HashMap;
import java.util.Map;

/**
 * Per promo place ("rate", "popdialog", "interstitial", "sidebar", "wall", "carousel"): how often
 * a gift may be shown (0 turns the place off), the gift index to start from and how many gifts
 * to consider (negative: no cap).
 */
public final class AppConfig {
    private static final Map<String, int[]> VALUES = new HashMap<>();

    private static final int[] DEFAULTS = {0, 0, -1};

    private AppConfig() {
    }

    /**
     * Sets a place's values, as the ad service's configuration would.
     */
    public static synchronized void set(String key, int limit, int startIndex, int maxCount) {
        VALUES.put(key, new int[]{limit, startIndex, maxCount});
    }

    private static synchronized int[] get(String key) {
        int[] values = VALUES.get(key);
        return values != null ? values : DEFAULTS;
    }

    public static int getLimit(String key) {
        return get(key)[0];
    }

    public static int getStartIndex(String key) {
        return get(key)[1];
    }

    public static int getMaxCount(String key) {
        return get(key)[2];
    }
}
