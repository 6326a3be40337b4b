/*
 * Subclass of ActivityEdgeLighting that adds no behaviour: both overrides only forward to the
 * parent. onThemeChange carries @Subscribe again, so EventBus finds it declared on this class.
 */
package com.zenlelor.library.activity.ipad;

import com.zenlelor.library.activity.ActivityEdgeLighting;

import org.greenrobot.eventbus.Subscribe;

import w5.BillingStateEvent;

import callback.ThemeChangeEvent;

public class ActivityEdgeLightingIpad extends ActivityEdgeLighting {
    @Override
    public void onEventBillingStateChanged(BillingStateEvent event) {
        super.onEventBillingStateChanged(event);
    }

    @Override
    @Subscribe
    public void onThemeChange(ThemeChangeEvent event) {
        super.onThemeChange(event);
    }

}
