/*
 * Subclass of ActivitySetting that forwards both events to the parent unchanged; only the play
 * state handler carries @Subscribe here.
 */
package com.zenlelor.library.activity.ipad;

import com.zenlelor.library.activity.ActivitySetting;

import d6.PlayStateEvent;

import org.greenrobot.eventbus.Subscribe;

import w5.BillingStateEvent;

public class ActivitySettingIpad extends ActivitySetting {
    @Override
    public void onEventBillingStateChanged(BillingStateEvent event) {
        super.onEventBillingStateChanged(event);
    }

    @Override
    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        super.onPlayStateChanged(event);
    }
}
