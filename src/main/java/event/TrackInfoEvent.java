/*
 * An immutable wrapper handing one TrackInfo to subscribers; the constructor stores the reference
 * it is given as is.
 */
package event;

import app.model.TrackInfo;

/**
 * Posted when the playing track (title, artist, art, state) changes.
 */
public class TrackInfoEvent {
    private final TrackInfo trackInfo;

    public TrackInfoEvent(TrackInfo trackInfo) {
        this.trackInfo = trackInfo;
    }

    public TrackInfo getTrackInfo() {
        return trackInfo;
    }
}
