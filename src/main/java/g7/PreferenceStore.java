/*
 * Wraps one named, private SharedPreferences file with typed getters and putters. Every call looks
 * the file up again through AppContext. A store can therefore be constructed, for example in a
 * static field, before the application context is set, provided it is not used before then.
 */
package g7;

import android.content.Context;
import android.content.SharedPreferences;

import u6.AppContext;

/**
 * Base of the app's key-value stores: one SharedPreferences file of the application, named by the
 * store. Writes are applied asynchronously; reads see them at once.
 */
public class PreferenceStore {
    private final String name;

    public PreferenceStore(String name) {
        this.name = name;
    }

    private SharedPreferences getPreferences() {
        return AppContext.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        // Reading a key that was stored as another type throws ClassCastException rather than
        // returning the default.
        return getPreferences().getInt(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return getPreferences().getFloat(key, defValue);
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes the file later, so a read straight
        // after sees the new value.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public void putFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }

    public boolean contains(String key) {
        return getPreferences().contains(key);
    }
}
