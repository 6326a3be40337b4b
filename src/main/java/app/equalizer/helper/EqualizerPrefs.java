/*
 * Static accessors over one private SharedPreferences file reached through AppContext. Each setter
 * writes one key with apply, so the value is visible to later reads in this process at once and
 * reaches disk in the background. needsInitialConfig stays true until setInitialConfig stores its
 * flags, so first-launch setup runs once. Getters return off, 0 or the documented defaults for
 * missing keys.
 */
package app.equalizer.helper;

import android.content.Context;
import android.content.SharedPreferences;

import u6.AppContext;

/**
 * The persisted audio state: switches, levels (fractions 0..1), the equalizer type, the selected
 * effect per type and the one-time initial configuration. The legacy bass and virtualizer
 * strengths are per-mille values from older versions; -1 means there is none (or it was
 * migrated).
 */
public class EqualizerPrefs {
    private static final String NAME = "equalizer_prefs";

    /**
     * Looked up on each call; the platform keeps one instance per file name in a process, so this
     * doesn't reread the file.
     */
    private static SharedPreferences getPrefs() {
        return AppContext.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Opening the file in multi-process mode reloads it if another process (the app's services)
     * wrote to it; later reads see those values.
     */
    @SuppressWarnings("deprecation")
    public static void refresh() {
        AppContext.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
    }

    private static void putBoolean(String key, boolean value) {
        // apply only queues the disk write, so the value reaches disk after this returns.
        getPrefs().edit().putBoolean(key, value).apply();
    }

    private static void putFloat(String key, float value) {
        getPrefs().edit().putFloat(key, value).apply();
    }

    private static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static boolean needsInitialConfig() {
        return !getPrefs().contains("initial_config");
    }

    /**
     * Turns on the switches the configuration names (EffectStateEvent flags: 1 equalizer, 4 bass,
     * 8 virtualizer) and records that it was applied.
     */
    public static void setInitialConfig(int flags) {
        // One editor writes the switches and the marker together, so needsInitialConfig can't turn
        // false while the switches are still unwritten. Example: flags 5 turn on the equalizer and
        // bass, leave the virtualizer off and store 5.
        getPrefs().edit()
                .putBoolean("equalizer_on", (flags & 1) != 0)
                .putBoolean("bass_enabled", (flags & 4) != 0)
                .putBoolean("virtualizer_enabled", (flags & 8) != 0)
                .putInt("initial_config", flags)
                .apply();
    }

    public static float getAmplifier() {
        // 0 gives no loudness gain; LoudnessController maps 1 to +10 dB.
        return getPrefs().getFloat("amplifier", 0f);
    }

    public static void setAmplifier(float value) {
        putFloat("amplifier", value);
    }

    public static float getBassStrength() {
        return getPrefs().getFloat("bass_strength", 0f);
    }

    public static void setBassStrength(float value) {
        putFloat("bass_strength", value);
    }

    public static int getLegacyBassStrength() {
        // The -1 default lets callers tell a missing legacy value from a stored 0.
        return getPrefs().getInt("bass_level", -1);
    }

    public static void setLegacyBassStrength(int value) {
        putInt("bass_level", value);
    }

    public static float getVirtualizerStrength() {
        return getPrefs().getFloat("virtualizer_strength", 0f);
    }

    public static void setVirtualizerStrength(float value) {
        putFloat("virtualizer_strength", value);
    }

    public static int getLegacyVirtualizerStrength() {
        return getPrefs().getInt("virtualizer_level", -1);
    }

    public static void setLegacyVirtualizerStrength(int value) {
        putInt("virtualizer_level", value);
    }

    public static int getEqualizerType() {
        // 0 is the 5-band layout and 1 the 10-band one, matching AudioEffectController.getType.
        return getPrefs().getInt("equalizer_type", 0);
    }

    public static void setEqualizerType(int type) {
        putInt("equalizer_type", type);
    }

    public static float getLoudnessGain() {
        return getPrefs().getFloat("loudness_gain", 0f);
    }

    public static void setLoudnessGain(float value) {
        putFloat("loudness_gain", value);
    }

    /**
     * The volume before the app raised it to the maximum, 0 when there is none.
     */
    public static float getPreamp() {
        return getPrefs().getFloat("preamp", 0f);
    }

    public static void setPreamp(float value) {
        putFloat("preamp", value);
    }

    public static boolean isEqualizerOn() {
        return getPrefs().getBoolean("equalizer_on", false);
    }

    public static void setEqualizerOn(boolean on) {
        putBoolean("equalizer_on", on);
    }

    public static boolean isBassEnabled() {
        return getPrefs().getBoolean("bass_enabled", false);
    }

    public static void setBassEnabled(boolean on) {
        putBoolean("bass_enabled", on);
    }

    public static boolean isVirtualizerEnabled() {
        return getPrefs().getBoolean("virtualizer_enabled", false);
    }

    public static void setVirtualizerEnabled(boolean on) {
        putBoolean("virtualizer_enabled", on);
    }

    /**
     * The effect mode (the equalizer page's toggle).
     */
    public static boolean isEffectEnabled() {
        return getPrefs().getBoolean("effect_enabled", false);
    }

    public static void setEffectEnabled(boolean on) {
        putBoolean("effect_enabled", on);
    }

    public static boolean isVisualizerEnabled() {
        return getPrefs().getBoolean("visualizer_enabled", false);
    }

    public static void setVisualizerEnabled(boolean on) {
        putBoolean("visualizer_enabled", on);
    }

    /**
     * The id of the selected effect for an equalizer type; 1 (the user-defined effect) until one
     * is chosen.
     */
    public static int getEffectIndex(int type) {
        // Each type has its own key, such as effect_index_0 and effect_index_1, so switching
        // layouts brings back that layout's choice.
        return getPrefs().getInt("effect_index_" + type, 1);
    }

    public static void saveEffectIndex(int type, int index) {
        putInt("effect_index_" + type, index);
    }

    public static void setNotificationListenerEnabled(boolean on) {
        // Only written in this class; there is no getter here.
        putBoolean("notification_listener_enabled", on);
    }

    public static void setPlayerAvailable(boolean available) {
        // Only written in this class; there is no getter here.
        putBoolean("player_available", available);
    }
}
