/*
 * Exercises EqualizerService by sending it action intents through a service controller, then reads
 * back both the shared EqualizerDataHelper state and the text of the last foreground notification.
 * send delivers one command and drains the main looper, so posted work and notification rebuilds
 * finish before anything is asserted. notificationText inflates the notification's RemoteViews
 * into a throwaway FrameLayout to read one view's text. Each test starts from a fresh install with
 * the service created. tearDown destroys the service only if it is still running, because the stop
 * test ends it itself, and then releases the helper.
 */
package com.zenlelor.library.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prisario.equalizer.entity.Effect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import app.equalizer.helper.EqualizerDataHelper;
import app.res.R;
import e4.EqualizerPreference;
import testing.FreshInstall;

/**
 * The status notification and its buttons as the service receives them: each action changes the
 * effect it names through EqualizerDataHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerServiceTest {

    private Context context;

    private EqualizerDataHelper helper;

    private ServiceController<EqualizerService> controller;

    @Before
    public void setUp() throws Exception {
        FreshInstall.reset();
        context = RuntimeEnvironment.getApplication();
        // Only create runs here, so each test must send a command before any foreground
        // notification exists to read.
        controller = Robolectric.buildService(EqualizerService.class).create();
        helper = EqualizerDataHelper.getInstance();
    }

    @After
    public void tearDown() {
        // Destroy is skipped when the service has already stopped itself, as it does after the
        // stop and finish actions.
        if (EqualizerService.isRunning()) {
            controller.destroy();
        }
        helper.releaseAll();
    }

    private void send(String action) {
        // The start id is fixed at 1 for every command sent this way. The stop test delivers its
        // second command with id 2 by hand.
        controller.withIntent(new Intent(context, EqualizerService.class).setAction(action)).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String notificationText(int id) {
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        // apply inflates the remote layout into a real view tree, so its TextViews can be read
        // like ordinary ones.
        View view = notification.contentView.apply(context, new FrameLayout(context));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void startingPostsTheNotificationOfTheChosenStyle() {
        // A null action is a plain start. It is expected to post the default style with the
        // current effect's name and the on label.
        send(null);
        assertTrue(EqualizerService.isRunning());
        assertEquals(helper.getCurrentEffect().getDisplayName(context), notificationText(R.id.notification_title));
        assertEquals(context.getString(R.string.check_on), notificationText(R.id.notification_toggle));

        EqualizerPreference.getInstance().setNotifyStyle(1);
        helper.setBassBoost(0.5f, true);
        // Bass 0.5 shows as "50%" only after the update action makes the service rebuild the
        // notification in style 1.
        send("action_update_notification");
        assertEquals("50%", notificationText(R.id.notification_bass_value));
    }

    @Test
    public void notificationActionsChangeTheEffectsTheyName() {
        // On a fresh start the equalizer is on, so this action turns it off and the toggle shows
        // the off label.
        send("action_equalizer_enable");
        assertFalse(helper.isEqualizerOn());
        assertEquals(context.getString(R.string.check_off), notificationText(R.id.notification_toggle));

        send("ACTION_CHANGE_EFFECT_NEXT");
        // A copy keeps the effect's value at this point, so the later comparisons are not made
        // against the live current effect.
        Effect first = helper.getCurrentEffect().copy();
        send("ACTION_CHANGE_EFFECT_NEXT");
        assertNotEquals(first, helper.getCurrentEffect());
        assertEquals(helper.getCurrentEffect().getDisplayName(context), notificationText(R.id.notification_title));
        send("ACTION_CHANGE_EFFECT_PREVIOUS");
        assertEquals(first, helper.getCurrentEffect());

        helper.setBassBoost(0.95f, true);
        // Bass at 0.95 plus one step is capped at exactly 1, so the value never exceeds 1.
        send("ACTION_CHANGE_BASS_ADDITION");
        assertEquals(1f, helper.getBassStrength(), 0f);
        helper.setVirtualizerValue(0.5f, true);
        // One subtraction step takes the virtualizer from 0.5 to 0.4.
        send("ACTION_CHANGE_VIRTUAL_SUBTRACTION");
        assertEquals(0.4f, helper.getVirtualizerStrength(), 1e-6f);

        // The 150 action sets the volume to full and the amplifier to 0.5, that is, 1 plus half
        // again.
        send("ACTION_CHANGE_VOLUME_150");
        assertEquals(1f, helper.getVolume(), 0f);
        assertEquals(0.5f, helper.getAmplifier(), 1e-6f);
        // Boost plus raises the amplifier by 0.1, from 0.5 to 0.6.
        send("ACTION_CHANGE_VOLUME_BOOST_PLUS");
        assertEquals(0.6f, helper.getAmplifier(), 1e-6f);
        // The boost button toggles: off, then back to the last gain.
        send("ACTION_CHANGE_VOLUME_BOOST");
        assertEquals(0f, helper.getAmplifier(), 0f);
        send("ACTION_CHANGE_VOLUME_BOOST");
        assertEquals(0.6f, helper.getAmplifier(), 1e-6f);
        send("ACTION_CHANGE_VOLUME_MUTE");
        assertEquals(0f, helper.getVolume(), 0f);
    }

    @Test
    public void closeReleasesTheEffectsAndEndsTheService() {
        // Stopping releases the helper. That release sends the finish action back as a new started
        // service intent, which is then read from the shadow's queue.
        send("action_stop_service");
        assertFalse(EqualizerDataHelper.isStarted());
        // release sends the finishing action back to the running service.
        Intent finish = shadowOf((Application) context).getNextStartedService();
        assertNotNull(finish);
        assertEquals("action_finish_service_only", finish.getAction());
        // The shadow only records started intents, so the test hands this one to the service with
        // start id 2, after which the service must have stopped itself.
        controller.withIntent(finish).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void anotherEqualizersStopBroadcastTurnsTheEffectsOff() {
        // Bass is turned on so that the final check can see it switched off.
        helper.setBassEnable(true, true);
        // Stop broadcasts within a second of this app's own (sent when the service started) are
        // taken for its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This broadcast names this app's own package, so it must leave the effects on.
        Intent own = new Intent("com.prisario.equalizer.ACTION_STOP_OTHER_EQUALIZER").putExtra("key_package_name", context.getPackageName());
        context.sendBroadcast(own);
        // The broadcast is delivered on the main looper, so the looper is idled before the state
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.isEqualizerOn());

        // A broadcast naming another package is expected to turn both the equalizer and bass off.
        Intent other = new Intent("com.prisario.equalizer.ACTION_STOP_OTHER_EQUALIZER").putExtra("key_package_name", "com.example.other");
        context.sendBroadcast(other);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(helper.isEqualizerOn());
        assertFalse(helper.isBassEnabled());
    }
}
