/*
 * Locks a whole row against touch. While disabled, it takes every touch from its children and
 * turns a finished tap into a tip callback. While enabled, it behaves as a plain LinearLayout.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import listener.EnableTipListener;

/**
 * A row that, while disabled, keeps touches from its children and reports a tap to its tip
 * listener with code 1 (the equalizer is off).
 */
public class CustomEnabledLinearLayout extends LinearLayout {
    private EnableTipListener enableTipListener;

    public CustomEnabledLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowEnableTips(EnableTipListener listener) {
        enableTipListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting while disabled sends the whole gesture to onTouchEvent instead of to the
        // children.
        return !isEnabled() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            return super.onTouchEvent(event);
        }
        // Fires only on ACTION_UP, so one tap gives one tip. Without a listener nothing is
        // reported.
        if (event.getAction() == MotionEvent.ACTION_UP && enableTipListener != null) {
            enableTipListener.onEnableTip(1);
        }
        // The event is consumed while disabled, so the later events of the gesture, including
        // ACTION_UP, reach this view.
        return true;
    }
}
