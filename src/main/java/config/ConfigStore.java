/*
 * Each check reads the stored int afresh and ANDs it with the flag: a stored 3 with flag 1 gives
 * true. A missing value reads as 0, so every flag is then off.
 */
package config;

import g7.PreferenceStore;

/**
 * Stored feature flags, a bit set. Flag 1 selects the ten-band style: the secondary equalizer
 * layouts and the matching preset names.
 */
public class ConfigStore {
    private static final PreferenceStore store = new PreferenceStore("config_store");

    private static final String KEY_FEATURE_FLAGS = "feature_flags";

    public static boolean isFeatureEnabled(int flag) {
        return (store.getInt(KEY_FEATURE_FLAGS, 0) & flag) != 0;
    }
}
