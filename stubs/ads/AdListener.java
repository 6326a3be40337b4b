/*
 * Plain stand-in for the ad service's state (outside code; no ad SDK is rebuilt here).
 */
package ads;

/**
 * The ad state handed to AdsManager listeners.
 */
public interface AdListener {

    /**
     * True when the user has bought their way out of ads.
     */
    boolean isAdFree();
}
