/*
 * Checks that a player's active media session reaches the app once the notification listener
 * connects, and that later session callbacks keep it current. The test registers a shadowed
 * MediaController with the session manager and connects the service by hand. It then reads the
 * track through EqualizerDataHelper and the play state through PlayStateEvent posts on the default
 * EventBus. Later changes are pushed through the shadow's execute methods, and the main looper is
 * idled after each so the work they post runs before the asserts.
 */
package com.prisario.equalizer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaController;

import java.util.ArrayList;
import java.util.List;

import app.equalizer.helper.EqualizerDataHelper;
import app.model.TrackInfo;
import d6.PlayStateEvent;
import testing.FreshInstall;

/**
 * A player's media session, as the notification listener reads it, reaching the app's track info
 * and play state.
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerRemoteServiceTest {

    /**
     * One collector per test instance: setUp registers it and tearDown removes it from the
     * process-wide default bus, so events from one test never land in another test's list.
     */
    private final PlayEvents events = new PlayEvents();

    public static class PlayEvents {
        final List<PlayStateEvent> received = new ArrayList<>();

        @Subscribe
        public void onPlayStateChanged(PlayStateEvent event) {
            // Events are kept in arrival order: index 0 is the state read on connect, index 1 the
            // pause.
            received.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        FreshInstall.reset();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    private static MediaMetadata metadata(String title, String artist) {
        return new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, title)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, artist)
                .build();
    }

    private static PlaybackState state(int state) {
        // Position 0 and speed 1f are fixed; only the state constant differs between calls.
        return new PlaybackState.Builder().setState(state, 0, 1f).build();
    }

    @Test
    public void theActiveSessionsTrackAndPlayStateReachTheApp() {
        Context context = RuntimeEnvironment.getApplication();
        MediaController controller = new MediaController(context, new MediaSession(context, "player").getSessionToken());
        ShadowMediaController player = shadowOf(controller);
        player.setMetadata(metadata("Song", "Singer"));
        player.setPlaybackState(state(PlaybackState.STATE_PLAYING));
        shadowOf((MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);

        // No looper idle follows this call, so the first track and state must be read and posted
        // within onListenerConnected itself.
        Robolectric.buildService(EqualizerRemoteService.class).create().get().onListenerConnected();
        TrackInfo info = EqualizerDataHelper.getInstance().getTrackInfo();
        assertEquals("Song", info.getTitle());
        assertEquals("Singer", info.getArtist());
        assertTrue(info.isPlaying());
        assertTrue(events.received.get(0).isPlaying());

        player.setMetadata(metadata("Next song", "Singer"));
        // setMetadata only changes what the controller returns; executeOnMetadataChanged is what
        // runs the registered callbacks.
        player.executeOnMetadataChanged(controller.getMetadata());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Next song", EqualizerDataHelper.getInstance().getTrackInfo().getTitle());

        player.setPlaybackState(state(PlaybackState.STATE_PAUSED));
        player.executeOnPlaybackStateChanged(controller.getPlaybackState());
        shadowOf(Looper.getMainLooper()).idle();
        // Two events in all, one from connecting and one from the pause, so the title change
        // posted no PlayStateEvent.
        assertEquals(2, events.received.size());
        assertFalse(events.received.get(1).isPlaying());
    }
}
