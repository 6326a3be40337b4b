/*
 * Robolectric tests that launch the real main screen after FreshInstall.reset, confirm its
 * first-launch explanation and answer the recorded permission request by hand, because no system
 * dialog runs here. answer grants the permissions through the shadow application when needed, then
 * calls onRequestPermissionsResult itself. launch sets the controller and activity fields, which
 * tearDown later uses to destroy the screen and release the data helper.
 */
package permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Ui.idle;
import static testing.Ui.tap;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.zenlelor.library.activity.EqualizerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import app.dialog.CheckBoxConfirmDialog;
import app.equalizer.helper.EqualizerDataHelper;
import app.res.StringIds;
import testing.FreshInstall;

/**
 * The main screen's permission flows on a first launch without the microphone permission: the
 * explanation, the RECORD_AUDIO request, and, while notifications are blocked, the notification
 * request whose refusal leads to the app's notification settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowsTest {
    /**
     * Set only by launch. Every test must call launch, or tearDown throws NullPointerException.
     */
    private ActivityController<EqualizerActivity> controller;
    private EqualizerActivity activity;

    @Before
    public void setUp() throws Exception {
        FreshInstall.reset();
    }

    @After
    public void tearDown() {
        // Closing the screen takes it and its pages off the event bus, which outlives the test.
        controller.pause().stop().destroy();
        EqualizerDataHelper.getInstance().releaseAll();
    }

    private void launch() {
        controller = Robolectric.buildActivity(EqualizerActivity.class).setup();
        activity = controller.get();
        // One virtual second lets the first-launch explanation appear before the tests look for
        // it.
        idle(Duration.ofSeconds(1));
    }

    /**
     * Confirms the explanation the first launch shows and returns the request it leads to.
     */
    private ShadowActivity.PermissionsRequest confirmExplanation() {
        CheckBoxConfirmDialog dialog = null;
        // Keeps the last CheckBoxConfirmDialog in the fragment list; the assert below fails if
        // there is none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CheckBoxConfirmDialog) {
                dialog = (CheckBoxConfirmDialog) fragment;
            }
        }
        assertNotNull(dialog);
        // tap waits out the tap debounce before clicking and lets the click's work run afterwards.
        tap(dialog.getView().findViewById(StringIds.dialog_confirm));
        // The request the confirm button led to, as the shadow activity recorded it; null if no
        // request was made.
        return shadowOf(activity).getLastRequestedPermission();
    }

    private void answer(ShadowActivity.PermissionsRequest request, boolean granted) {
        if (granted) {
            // Granting on the shadow application first makes later permission checks pass too, not
            // just the results handed to the callback.
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // One result per requested permission, all the same, in the order of the request.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Uses the request's own code, as the system would when its dialog closes.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle(Duration.ofMillis(300));
    }

    @Test
    public void grantingTheMicrophoneTurnsTheVisualizerOn() {
        launch();
        // The visualizer is off until the microphone is granted.
        assertFalse(EqualizerDataHelper.getInstance().isVisualizerEnabled());

        ShadowActivity.PermissionsRequest request = confirmExplanation();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        answer(request, true);
        // The system's permission dialog covered the screen; the visualizer starts on return.
        controller.pause().resume();

        assertTrue(EqualizerDataHelper.getInstance().isVisualizerEnabled());
    }

    @Test
    public void refusingNotificationsAtOnceOpensTheirSettingsAndTheReturnGoesOn() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are blocked before launch, so after the microphone the flow is expected to
        // ask for POST_NOTIFICATIONS.
        shadowOf(notifications).setNotificationsEnabled(false);
        launch();
        // check(activity, 32) must read 1 here and 0 after the return from settings at the end.
        assertEquals(1, PermissionRequester.getInstance().check(activity, 32).getState());
        answer(confirmExplanation(), true);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
        // Refusing at once must start the app's notification settings page for a result.
        answer(request, false);

        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.intent.getAction());
        assertEquals(activity.getPackageName(), settings.intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // The visualizer stays off while that page is open, even though the microphone was
        // granted.
        assertFalse(EqualizerDataHelper.getInstance().isVisualizerEnabled());

        // Notifications are turned on before the result arrives, as if the user had enabled them
        // on that page.
        shadowOf(notifications).setNotificationsEnabled(true);
        // receiveResult matches the started intent to its request code and delivers the result to
        // the activity.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, new Intent());
        idle(Duration.ofMillis(300));

        assertEquals(0, PermissionRequester.getInstance().check(activity, 32).getState());
        assertTrue(EqualizerDataHelper.getInstance().isVisualizerEnabled());
    }
}
