/*
 * Describes one cache setup as a named pair of CacheSource objects plus a type, a policy and plain
 * limits, tags and extras. The tag, level, permission, ratio, capacity and path getters all route
 * through useSecondary(). That check is re-evaluated on each call from the policy, the secondary's
 * path, a global feature mode and the device SDK level, so two calls can pick different sources if
 * that mode changes. getExtra and putExtra synchronize on the instance around the shared extras
 * map.
 */
package config;

import android.os.Build;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

import feature.FeatureFlags;

public abstract class CacheConfig implements Serializable {
    private String name;
    private String tag;
    private boolean enabled;
    private boolean forced;
    private CacheSource primary;
    private CacheSource secondary;
    private int type;
    private int policy;
    public String label;
    private int bufferSize;
    private int mode;
    public final HashMap<String, Object> extras;
    public int count;
    private int maxCount;
    private int retries;
    private int priority;
    private long expiry;
    public int loadCount;
    private int usedBytes;
    private String key;
    private int maxSize;
    private int timeout;
    private int misses;
    private JSONObject json;

    /**
     * Defaults are assigned first and the arguments last, so type and policy end up as passed.
     * maxSize, timeout and maxCount start at 10000, bufferSize at 204800, the byte and miss
     * counters at 0, and json as an empty object.
     */
    public CacheConfig(String name, CacheSource primary, CacheSource secondary, int type, int policy) {
        this.bufferSize = 204800;
        this.usedBytes = 0;
        this.misses = 0;
        this.type = 0;
        this.policy = 0;
        this.extras = new HashMap<String, Object>();
        this.maxSize = 10000;
        this.timeout = 10000;
        this.maxCount = 10000;
        this.retries = 0;
        this.json = new JSONObject();
        this.name = name;
        this.primary = primary;
        this.secondary = secondary;
        this.type = type;
        this.policy = policy;
    }

    /**
     * Same pattern as getLevel, isAllowed, getRatio, getCapacity and getPath: when useSecondary()
     * holds, the secondary answers even if a primary exists; otherwise the primary answers, and a
     * null primary yields a fixed fallback, here null.
     */
    public String getTag() {
        if (this.useSecondary()) {
            return this.secondary.getTag();
        }
        return (this.primary != null) ? this.primary.getTag() : null;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getLevel() {
        if (this.useSecondary()) {
            return this.secondary.getLevel();
        }
        return (this.primary != null) ? this.primary.getLevel() : 0;
    }

    public int getMode() {
        return this.mode;
    }

    public boolean isAllowed() {
        if (this.useSecondary()) {
            return this.secondary.isAllowed();
        }
        // With no primary and no usable secondary, access is allowed (true), unlike the other
        // delegating getters, which fall back to null, 0 or -1.
        return this.primary == null || this.primary.isAllowed();
    }

    public boolean isForced() {
        return this.forced;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public long getExpiry() {
        return this.expiry;
    }

    public float getRatio() {
        if (this.useSecondary()) {
            return this.secondary.getRatio();
        }
        // A null primary yields -1.0f rather than 0.
        return (this.primary != null) ? this.primary.getRatio() : -1.0f;
    }

    public int getType() {
        return this.type;
    }

    public CacheSource getPrimary() {
        return this.primary;
    }

    public int getMaxSize() {
        return this.maxSize;
    }

    public int getPitayaCacheSize() {
        // optInt returns 0 when the key is absent or its value cannot be read as a number.
        return this.json.optInt("pitaya_cache_size", 0);
    }

    public long getCapacity() {
        if (this.useSecondary()) {
            return this.secondary.getCapacity();
        }
        return (this.primary != null) ? this.primary.getCapacity() : 0L;
    }

    // The secondary source is used only with policy 1, a non-empty path and a matching mode or type
    public boolean useSecondary() {
        // Example: policy 1, a secondary with a non-empty path, mode 2 and SDK 25 gives false,
        // because mode 2 needs Android O (API 26) or newer and ignores type. Under any other mode
        // the same setup needs type == 1. A null secondary or empty path always sends callers to
        // the primary.
        return this.policy == 1
                && this.secondary != null
                && !TextUtils.isEmpty(this.secondary.getPath())
                && ((FeatureFlags.getMode() == 2) ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) : (this.type == 1));
    }

    public CacheSource getSecondary() {
        return this.secondary;
    }

    public int getRetries() {
        return this.retries;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public String getName() {
        return this.name;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getPath() {
        if (this.useSecondary()) {
            return this.secondary.getPath();
        }
        return (this.primary != null) ? this.primary.getPath() : null;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Both this and putExtra lock on the instance, so concurrent calls through them on one config
     * are serialized on the HashMap.
     */
    public synchronized Object getExtra(String key) {
        return this.extras.get(key);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setName(String name) {
        this.name = name;
    }

    public synchronized void putExtra(String key, Object value) {
        this.extras.put(key, value);
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }
}
