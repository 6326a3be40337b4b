/*
 * Runs EqualizerEdgeService under a ServiceController and reads the windows it adds through the
 * shadow WindowManager. Each test sets the while-playing preference before create, because the
 * overlay's starting visibility follows it. Commands go through send, which builds an intent with
 * the given action and delivers it through startCommand. tearDown destroys the service only while
 * isRunning reports true, since the first test destroys it itself.
 */
package com.prisario.equalizer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.zenlelor.library.model.lighting.view.EdgeLightingView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import d6.PlayStateEvent;
import e4.EqualizerPreference;

/**
 * The edge-lighting overlay as its service shows it over other apps, and the buttons of its
 * notification.
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerEdgeServiceTest {

    private ServiceController<EqualizerEdgeService> controller;

    @Before
    public void setUp() {
        // buildService only makes the controller; create and the start commands are left to each
        // test so the preference can be set first.
        controller = Robolectric.buildService(EqualizerEdgeService.class);
    }

    @After
    public void tearDown() {
        if (EqualizerEdgeService.isRunning()) {
            controller.destroy();
        }
    }

    /**
     * The shadow lists the views added to the window manager, so while the service runs the list
     * holds the overlay and after destroy it is empty.
     */
    private List<View> overlays() {
        WindowManager windowManager = (WindowManager) controller.get().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    private void send(String action) {
        // startCommand(0, 1) passes no flags and start id 1; the action is the only thing that
        // changes between calls.
        controller.withIntent(new Intent(controller.get(), EqualizerEdgeService.class).setAction(action)).startCommand(0, 1);
    }

    @Test
    public void theServiceAddsAndRemovesTheOverlay() {
        EqualizerPreference.getInstance().setEdgeLightingWhilePlaying(false);
        controller.create();
        // A command with no action is a plain start: afterwards the service reports running, shows
        // one visible EdgeLightingView and has put up a foreground notification.
        send(null);
        assertTrue(EqualizerEdgeService.isRunning());
        assertEquals(1, overlays().size());
        View overlay = overlays().get(0);
        assertTrue(overlay instanceof EdgeLightingView);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());

        controller.destroy();
        assertFalse(EqualizerEdgeService.isRunning());
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void notificationButtonsSwitchTheLightingAndStopIt() {
        EqualizerPreference.getInstance().setEdgeLightingWhilePlaying(false);
        controller.create();
        View overlay = overlays().get(0);
        // The first enable action turns the lighting off and hides the overlay and the second
        // turns it back on, so this action toggles.
        send("action_edge_enable");
        assertFalse(EqualizerPreference.getInstance().isLightingEnabled());
        assertEquals(View.GONE, overlay.getVisibility());
        send("action_edge_enable");
        assertTrue(EqualizerPreference.getInstance().isLightingEnabled());
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // The stop action turns the lighting off and the service stops itself.
        send("action_edge_enable_stop");
        assertFalse(EqualizerPreference.getInstance().isLightingEnabled());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void lightingLimitedToPlaybackFollowsThePlayState() {
        // With lighting tied to playback the overlay starts hidden, and each PlayStateEvent posted
        // on the default EventBus shows or hides it before post returns.
        EqualizerPreference.getInstance().setEdgeLightingWhilePlaying(true);
        controller.create();
        View overlay = overlays().get(0);
        assertEquals(View.GONE, overlay.getVisibility());
        EventBus.getDefault().post(new PlayStateEvent(true));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        EventBus.getDefault().post(new PlayStateEvent(false));
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
