/*
 * A single eagerly created instance whose init only forces EqualizerPreference into being at
 * process start.
 */
package u6;

import android.content.Context;

import e4.EqualizerPreference;

/**
 * Opens the app settings when the process starts.
 */
public class SettingsManager {
    /**
     * Created at class load; getInstance always returns this same object.
     */
    private static final SettingsManager instance = new SettingsManager();

    public static SettingsManager getInstance() {
        return instance;
    }

    /**
     * Creating EqualizerPreference stamps the install version on the very first start, before any
     * screen asks whether this is an old install. The stores reach the application through
     * AppContext, and no setting depends on the debug switch, so neither argument is kept.
     */
    public void init(Context context, boolean debug) {
        EqualizerPreference.getInstance();
    }
}
