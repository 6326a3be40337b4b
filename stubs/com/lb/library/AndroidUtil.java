/*
 * Stand-in for the vendor's "lb library" (com.lb.library, outside code): a small working
 * replacement with the members this app calls.
 */
package com.lb.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Activity start/finish helpers and the library's one-time setup.
 */
public final class AndroidUtil {
    private AndroidUtil() {
    }

    /**
     * The library's one-time setup, called once from Application.onCreate; the stand-in needs
     * nothing.
     */
    public static void init(Application app, int key) {
    }

    /**
     * Starts the activity class; from a non-activity context it opens in a new task.
     */
    public static void start(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void end(Activity activity) {
        activity.finish();
    }
}
