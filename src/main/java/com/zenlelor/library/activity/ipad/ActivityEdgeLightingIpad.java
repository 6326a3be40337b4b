package com.zenlelor.library.activity.ipad;

import com.zenlelor.library.activity.ActivityEdgeLighting;

import k7.Subscribe;

import w5.BillingStateEvent;

import x3.ThemeChangeEvent;

public class ActivityEdgeLightingIpad extends ActivityEdgeLighting {
    /**
     * Delegates unchanged to the parent handler.
     */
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
