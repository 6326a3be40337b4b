/*
 * Plain stand-in for the app-wall (ad promo) badge that counts new promos: a text view with no
 * promo to count. ThemeApplier colours its text and its GradientDrawable background.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AppWallCountView extends AppCompatTextView {

    public AppWallCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
