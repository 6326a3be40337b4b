/*
 * Mutable holder of one player report, started empty by create and filled through setters or
 * copyFrom. setAlbumArt derives the art state from the bitmap, and equals and hashCode leave out
 * time and art.
 */
package app.model;

import android.graphics.Bitmap;
import android.media.session.PlaybackState;
import android.text.TextUtils;

/**
 * The track the music player reports: title, artist, path, playback state (a
 * android.media.session.PlaybackState STATE_ value) and the time of the report. Equality uses
 * title, artist, path and state only, so a repeated report with a new time compares equal.
 */
public class TrackInfo {
    private String title;
    private String artist;
    private String path;
    /**
     * 0 until set; isPlaying tests it against PlaybackState.STATE_PLAYING only, so buffering or
     * paused states count as not playing.
     */
    private int state;
    private long time;
    /**
     * Changed only by setAlbumArt and copyFrom, which keep it 1 exactly when albumArt is non-null.
     */
    private int artState;
    private Bitmap albumArt;

    public static TrackInfo create() {
        return new TrackInfo();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isPlaying() {
        return state == PlaybackState.STATE_PLAYING;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 1 when the player has album art for this track, even before the bitmap is loaded.
     */
    public int getArtState() {
        return artState;
    }

    public Bitmap getAlbumArt() {
        return albumArt;
    }

    /**
     * The player's album art; the art state is 1 while there is one.
     */
    public void setAlbumArt(Bitmap albumArt) {
        this.albumArt = albumArt;
        artState = albumArt != null ? 1 : 0;
    }

    /**
     * info must be non-null; the bitmap reference is shared, not duplicated, and time is copied
     * too.
     */
    public void copyFrom(TrackInfo info) {
        title = info.title;
        artist = info.artist;
        path = info.path;
        state = info.state;
        time = info.time;
        artState = info.artState;
        albumArt = info.albumArt;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackInfo)) {
            return false;
        }
        TrackInfo info = (TrackInfo) obj;
        // TextUtils.equals counts two nulls as equal, so two empty reports with the same state are
        // equal.
        return state == info.state && TextUtils.equals(title, info.title)
                && TextUtils.equals(artist, info.artist) && TextUtils.equals(path, info.path);
    }

    @Override
    public int hashCode() {
        // Hashes title and state only, both of which equals also checks, so equal objects always
        // hash alike; tracks that differ only in artist or path collide.
        return (title == null ? 0 : title.hashCode()) * 31 + state;
    }

    @Override
    public String toString() {
        return "TrackInfo{title='" + title + "', artist='" + artist + "', state=" + state + ", time=" + time + '}';
    }
}
