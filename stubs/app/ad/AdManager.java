/*
 * Plain stand-in for the ad library's facade (outside code; no ad SDK is rebuilt here): no ad
 * is ever loaded or shown. Its gift manager works on the gifts the gift store holds.
 */
package app.ad;

import android.app.Activity;

/**
 * Ad readiness, the ad configuration, the ad details page and the gift manager.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private final Config config = new Config();

    private final GiftManager giftManager = new GiftManager();

    /**
     * The ad configuration the ad service sends.
     */
    public static class Config {

        /**
         * False: no configuration turns ads on here.
         */
        public boolean isEnabled() {
            return false;
        }
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * False: no ad of any kind ("ADMOB_APP_OPEN", "ADMOB_NATIVE_ENTER", ...) is ever loaded.
     */
    public boolean isAdReady(String type) {
        return false;
    }

    /**
     * Does nothing: there is no ad details page.
     */
    public void showDetails(Activity activity) {
    }

    public Config getConfig() {
        return config;
    }

    public GiftManager getGiftManager() {
        return giftManager;
    }
}
