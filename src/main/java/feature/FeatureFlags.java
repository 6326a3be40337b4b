/*
 * Reads the stored cache mode from the config_store preferences. When nothing is stored, getMode
 * gives 0, which CacheConfig treats like any value other than 2.
 */
package feature;

import g7.PreferenceStore;

/**
 * The stored cache mode read by CacheConfig: 2 lets the API level decide between its cache
 * sources, any other value the config's own type.
 */
public class FeatureFlags {
    private static final PreferenceStore store = new PreferenceStore("config_store");

    private static final String KEY_MODE = "feature_mode";

    public static int getMode() {
        return store.getInt(KEY_MODE, 0);
    }
}
