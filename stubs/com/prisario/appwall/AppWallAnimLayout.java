/*
 * Plain stand-in for the app-wall (ad promo) library's animated toolbar entry: a frame that holds
 * its children and has no promo to show. ThemeApplier tints the texts inside it.
 */
package com.prisario.appwall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AppWallAnimLayout extends FrameLayout {

    public AppWallAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
