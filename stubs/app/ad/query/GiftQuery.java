/*
 * Stand-in for the ad library's gift query (outside code): a small working replacement with the
 * members this app calls.
 */
package app.ad.query;

/**
 * Asks the gift manager for one gift for a named place ("equalizer": the music-player prompt).
 */
public class GiftQuery {
    public GiftQuery(String place) {
    }
}
