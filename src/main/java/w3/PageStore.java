/*
 * Persists a few screen-level settings in one PreferenceStore named page_store, using fixed keys.
 * Each getter supplies the default used when nothing is stored yet. Each setter writes straight
 * through, so the value survives the next launch.
 */
package w3;

import g7.PreferenceStore;

/**
 * Remembers screen state between launches: the last main page, the visualizer style, and the
 * switches read by the settings screen and the locale provider.
 */
public class PageStore {
    /**
     * All keys share this single store. Renaming the store or a key loses the values saved under
     * the old name.
     */
    private static final PreferenceStore store = new PreferenceStore("page_store");

    private static final String KEY_LAST_PAGE = "last_page";
    private static final String KEY_RENDER_TYPE = "render_type";
    private static final String KEY_GEAR_ENABLED = "gear_enabled";
    private static final String KEY_CUSTOM_LOCALE = "custom_locale";

    public static void savePage(int page) {
        store.putInt(KEY_LAST_PAGE, page);
    }

    public static int getLastPage() {
        // A fresh install has nothing stored, so it returns 0.
        return store.getInt(KEY_LAST_PAGE, 0);
    }

    /**
     * The caller chooses the default, so different screens can fall back to different render
     * types.
     */
    public static int loadRenderType(int defValue) {
        return store.getInt(KEY_RENDER_TYPE, defValue);
    }

    public static void saveRenderType(int type) {
        store.putInt(KEY_RENDER_TYPE, type);
    }

    /**
     * Whether the gear (slider step vibration) row shows as on; on unless stored otherwise.
     */
    public static boolean isGearEnabled() {
        return store.getBoolean(KEY_GEAR_ENABLED, true);
    }

    /**
     * Whether the user chose the app language instead of following the system; nothing in the
     * app offers that choice yet, so it stays false.
     */
    public static boolean isCustomLocaleEnabled() {
        return store.getBoolean(KEY_CUSTOM_LOCALE, false);
    }
}
