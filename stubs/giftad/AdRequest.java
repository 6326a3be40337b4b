/*
 * Stand-in for the ad library's gift update request (outside code): a small working replacement
 * with the members this app calls.
 */
package giftad;

/**
 * Names the promo place ("rate", "popdialog", ...) on whose behalf a gift is stored.
 */
public class AdRequest {
    public AdRequest(String key) {
    }
}
