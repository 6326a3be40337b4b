package com.zenlelor.library.activity.ipad;

import com.zenlelor.library.activity.ActivityWidget;

import k7.Subscribe;

import x3.ThemeChangeEvent;

public class ActivityWidgetIpad extends ActivityWidget {
    @Override
    @Subscribe
    public void onThemeChange(ThemeChangeEvent event) {
        super.onThemeChange(event);
    }
}
