/*
 * A translucent guide shown over the notification-access settings page. A static flag tells
 * BaseActivity while the guide is alive, and any tap on the screen closes it.
 */
package com.zenlelor.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenlelor.library.activity.base.BaseActivity;

import app.res.LayoutIds;

/**
 * Guide laid over the system's notification-access page while the user grants the access: a short
 * explanation on a translucent screen, closed by a tap anywhere.
 */
public class ActivityNotificationAccessGide extends BaseActivity {
    /**
     * True from the guide's creation until it is destroyed. BaseActivity then leaves the
     * orientation alone, since a translucent screen may not request one on every API level.
     */
    private static boolean guideShowing;

    /**
     * Shows the guide over what the activity started last (the settings page).
     */
    public static void start(Activity activity) {
        // Started from an activity context, so the intent needs no new-task flag and opens on top
        // of the caller.
        activity.startActivity(new Intent(activity, ActivityNotificationAccessGide.class));
    }

    public static boolean isGuideShowing() {
        return guideShowing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super, whose updateOrientation reads it.
        guideShowing = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_notification_access_guide;
    }

    @Override
    protected void onViewCreated(View rootView, Bundle savedInstanceState) {
        // A tap anywhere on the root view closes the guide, whether or not it lands on the text.
        rootView.setOnClickListener(v -> finish());
    }

    @Override
    protected boolean hasEdgeLighting() {
        // No edge light is drawn over the guide.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cleared however the guide closes, by a tap or by back, so orientation requests are no
        // longer skipped afterwards.
        guideShowing = false;
        super.onDestroy();
    }
}
