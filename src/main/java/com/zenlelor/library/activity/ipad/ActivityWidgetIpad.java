/*
 * Subclass of ActivityWidget whose theme handler only forwards to the parent, with @Subscribe
 * declared on the override.
 */
package com.zenlelor.library.activity.ipad;

import com.zenlelor.library.activity.ActivityWidget;

import org.greenrobot.eventbus.Subscribe;

import callback.ThemeChangeEvent;

public class ActivityWidgetIpad extends ActivityWidget {
    @Override
    @Subscribe
    public void onThemeChange(ThemeChangeEvent event) {
        super.onThemeChange(event);
    }
}
