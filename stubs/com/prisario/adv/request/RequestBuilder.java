/*
 * Plain stand-in for the ad library's request gate (com.prisario.adv, outside code; no ad SDK is
 * rebuilt here).
 */
package com.prisario.adv.request;

/**
 * Whether an ad request of a type (0 gift, 2 interstitial) may go out for a placement.
 */
public final class RequestBuilder {

    private RequestBuilder() {
    }

    /**
     * False: there is no ad service to send a request to.
     */
    public static boolean canRequest(int type, String placement) {
        return false;
    }
}
