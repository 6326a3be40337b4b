/*
 * Follows another app's media session so the equalizer knows what is playing. When notification
 * access connects, it registers for changes to the session list and seeds itself from the current
 * list. Each change moves a single MediaController.Callback onto the first session in the list.
 * Every metadata or playback change builds a fresh TrackInfo and hands it to EqualizerDataHelper.
 * A PlayStateEvent is posted only when the playing flag flips. Disconnect and destroy both undo
 * the registration and drop the session.
 */
package com.prisario.equalizer.service;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.service.notification.NotificationListenerService;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.equalizer.helper.EqualizerDataHelper;
import app.model.TrackInfo;
import d6.PlayStateEvent;

/**
 * The notification listener that notification access enables. It may read the media sessions of
 * other apps: it follows the first active one (the player playing or last played) and reports its
 * track to EqualizerDataHelper and its play state as PlayStateEvent.
 */
public class EqualizerRemoteService extends NotificationListenerService
        implements MediaSessionManager.OnActiveSessionsChangedListener {

    /**
     * Set only while the listener is connected and null afterwards, so a second stopListening call
     * does not unregister again.
     */
    private MediaSessionManager sessionManager;

    private MediaController controller;

    /**
     * The last play state that was posted. It starts false, so nothing is posted until a session
     * is first seen playing.
     */
    private boolean playing;

    private final MediaController.Callback callback = new MediaController.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            report();
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            report();
        }

        @Override
        public void onSessionDestroyed() {
            follow(null);
        }
    };

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        sessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        ComponentName listener = new ComponentName(this, EqualizerRemoteService.class);
        sessionManager.addOnActiveSessionsChangedListener(this, listener);
        // The listener only fires on later changes, so the sessions that are already active are
        // read once here. getActiveSessions is given this service's own component, which is the
        // enabled notification listener.
        onActiveSessionsChanged(sessionManager.getActiveSessions(listener));
    }

    @Override
    public void onListenerDisconnected() {
        stopListening();
        super.onListenerDisconnected();
    }

    @Override
    public void onDestroy() {
        stopListening();
        super.onDestroy();
    }

    private void stopListening() {
        if (sessionManager != null) {
            sessionManager.removeOnActiveSessionsChangedListener(this);
            sessionManager = null;
        }
        follow(null);
    }

    @Override
    public void onActiveSessionsChanged(List<MediaController> controllers) {
        // A null or empty list means no player has a session, and that is handled like a destroyed
        // session.
        follow(controllers == null || controllers.isEmpty() ? null : controllers.get(0));
    }

    /**
     * Moves the callback to the given session. Without one the track is cleared after a short
     * while (a new session within it keeps the track) and playback counts as stopped.
     */
    private void follow(MediaController next) {
        if (controller != null) {
            // Unregistered before the swap, so callbacks from the old session cannot report over
            // the new one.
            controller.unregisterCallback(callback);
        }
        controller = next;
        if (controller == null) {
            EqualizerDataHelper.getInstance().scheduleResetTrackInfo();
            setPlaying(false);
            return;
        }
        // The callback only reports later changes, so the current state is reported once right
        // away.
        controller.registerCallback(callback);
        report();
    }

    private void report() {
        TrackInfo info = TrackInfo.create();
        // The controller is never null here: follow calls report only after setting a session, and
        // it unregisters the callback before the controller can become null.
        MediaMetadata metadata = controller.getMetadata();
        if (metadata != null) {
            info.setTitle(metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
            info.setArtist(metadata.getString(MediaMetadata.METADATA_KEY_ARTIST));
            // The media id is stored as the track's path.
            info.setPath(metadata.getString(MediaMetadata.METADATA_KEY_MEDIA_ID));
            Bitmap art = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
            // Album art is used first, and the general art only when the player gives no album
            // art.
            info.setAlbumArt(art != null ? art : metadata.getBitmap(MediaMetadata.METADATA_KEY_ART));
        }
        PlaybackState state = controller.getPlaybackState();
        // A session with no playback state is recorded as STATE_NONE.
        info.setState(state != null ? state.getState() : PlaybackState.STATE_NONE);
        info.setTime(System.currentTimeMillis());
        EqualizerDataHelper.getInstance().notifyTrackInfoChanged(info);
        setPlaying(info.isPlaying());
    }

    private void setPlaying(boolean playing) {
        // Posts only on a change, so the many metadata updates during playback send no duplicate
        // events.
        if (this.playing != playing) {
            this.playing = playing;
            EventBus.getDefault().post(new PlayStateEvent(playing));
        }
    }
}
