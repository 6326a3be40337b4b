/*
 * Checks that opening notification access, when only the listener-list settings screen resolves,
 * starts the guide activity first and the listener list right after it. The guide is then run from
 * that same intent through its whole lifecycle. It must report itself as showing from setup until
 * it is destroyed, and a tap on its content must finish it.
 */
package com.zenlelor.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import e4.MusicPlayerUtils;

/**
 * Where the per-app access page is missing, the listener list opens with the guide over it; the
 * guide counts as showing until it is gone, and a tap closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationAccessGuideTest {

    @Test
    public void theGuideComesOverTheListenerListUntilTapped() {
        Activity host = Robolectric.setupActivity(Activity.class);
        ResolveInfo list = new ResolveInfo();
        list.activityInfo = new ActivityInfo();
        list.activityInfo.packageName = "com.android.settings";
        list.activityInfo.name = "com.android.settings.NotificationAccessSettings";
        // Only the listener-list action gets a resolve entry here, which is the condition under
        // which the utility is expected to put the guide over that list.
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), list);

        MusicPlayerUtils.openNotificationAccessSettings(host, 7);

        // Started intents come back oldest first, so the guide is read on this call and the
        // settings intent on the next one.
        Intent guide = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityNotificationAccessGide.class.getName(), guide.getComponent().getClassName());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());

        ActivityController<ActivityNotificationAccessGide> controller =
                Robolectric.buildActivity(ActivityNotificationAccessGide.class, guide).setup();
        assertTrue(ActivityNotificationAccessGide.isGuideShowing());
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
        assertTrue(controller.get().isFinishing());
        // The flag is only checked as cleared after destroy. The guide counts as showing until it
        // is gone, not merely while it is finishing.
        controller.pause().stop().destroy();
        assertFalse(ActivityNotificationAccessGide.isGuideShowing());
    }
}
