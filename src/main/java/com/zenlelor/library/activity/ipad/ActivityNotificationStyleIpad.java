/*
 * Subclass of ActivityNotificationStyle whose single override only forwards the play state event
 * to the parent, with @Subscribe declared on it.
 */
package com.zenlelor.library.activity.ipad;

import com.zenlelor.library.activity.ActivityNotificationStyle;

import d6.PlayStateEvent;

import org.greenrobot.eventbus.Subscribe;

public class ActivityNotificationStyleIpad extends ActivityNotificationStyle {
    @Override
    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        super.onPlayStateChanged(event);
    }
}
