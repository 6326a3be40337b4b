/*
 * Stand-in for the maker's view library (com.prisario.music.view, outside code): a small working
 * replacement with the members this app calls.
 */
package com.prisario.music.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A plain horizontal seek bar whose thumb colour can be set directly (the theme does so for views
 * tagged "seekbar").
 */
public class SeekBar extends AppCompatSeekBar {

    public SeekBar(Context context) {
        super(context);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setThumbColor(int color) {
        setThumbTintList(ColorStateList.valueOf(color));
    }
}
