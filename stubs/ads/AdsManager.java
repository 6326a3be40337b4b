/*
 * Plain stand-in for the ad service's manager (outside code; no ad SDK is rebuilt here): it
 * loads nothing, shows nothing and reports the free, ad-supported state.
 */
package ads;

import android.app.Activity;
import android.os.Bundle;

/**
 * Ad set-up, the ad-state listeners and the user's ad option.
 */
public class AdsManager implements AdListener {
    private static final AdsManager INSTANCE = new AdsManager();

    private boolean optionEnabled;

    /**
     * Told the ad state once when added; no state change ever follows here.
     */
    public interface Callback {
        void onAdStateChanged(AdListener listener);
    }

    public static AdsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ad set-up for a screen; there is no ad service to set up.
     */
    public void init(Activity activity, Bundle savedInstanceState) {
    }

    public void addListener(Activity activity, Callback callback) {
        callback.onAdStateChanged(this);
    }

    /**
     * Always false: nothing here marks the user as ad-free.
     */
    @Override
    public boolean isAdFree() {
        return false;
    }

    public boolean isOptionEnabled() {
        return optionEnabled;
    }

    public void setOptionEnabled(boolean enabled) {
        optionEnabled = enabled;
    }

    /**
     * The ad-privacy settings page; the stand-in has none to show.
     */
    public void showSettings(Activity activity) {
    }
}
