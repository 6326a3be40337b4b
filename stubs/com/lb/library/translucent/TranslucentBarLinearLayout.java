/*
 * Stand-in for the vendor's "lb library" (com.lb.library, outside code): a small working
 * replacement with the members this app calls.
 */
package com.lb.library.translucent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

/**
 * A LinearLayout for content drawn behind the system bars: it adds the status bar height to its
 * top padding and, when allowed, the navigation bar height to its bottom padding.
 */
public class TranslucentBarLinearLayout extends LinearLayout {
    private final int basePaddingTop;
    private final int basePaddingBottom;
    private boolean allowNavigationBarPaddingBottom = true;

    public TranslucentBarLinearLayout(Context context) {
        this(context, null);
    }

    public TranslucentBarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaddingTop = getPaddingTop();
        basePaddingBottom = getPaddingBottom();
    }

    /**
     * Takes effect with the next insets pass (requestApplyInsets).
     */
    public void setAllowNavigationBarPaddingBottom(boolean allow) {
        allowNavigationBarPaddingBottom = allow;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int bottom = allowNavigationBarPaddingBottom ? insets.getSystemWindowInsetBottom() : 0;
        setPadding(getPaddingLeft(), basePaddingTop + insets.getSystemWindowInsetTop(), getPaddingRight(), basePaddingBottom + bottom);
        return insets;
    }
}
