/*
 * The constructor builds one swatch per CANDIDATES colour, in that order, and loads the saved
 * colours. Child index i and CANDIDATES[i] always refer to the same colour, which refresh and
 * onClick rely on. A tap rebuilds the saved list, stores it, turns off the preset palette and
 * marks the swatches again, then tells EdgeLightingHub. setColorMode only fades or restores the
 * swatches.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import e4.EqualizerPreference;

import edge.EdgeColorStore;

import util.DensityUtils;

import y3.EdgeLightingHub;

/**
 * The user's own edge colours: a row of colour swatches, marked (selected) when the colour is one
 * of the saved ones. A tap adds or removes the colour, switches the light from the preset
 * palettes to these colours and tells every screen through EdgeLightingHub.
 */
public class EdgeColorGroup extends LinearLayout implements View.OnClickListener {
    private static final int[] CANDIDATES = {0xFFFF3B30, 0xFFFF9500, 0xFFFFCC00, 0xFF34C759,
            0xFF5AC8FA, 0xFF007AFF, 0xFFAF52DE, 0xFFFF2D55};

    /**
     * The saved colours. The array is empty until the constructor's refresh reads the store.
     */
    private int[] colors = new int[0];

    public EdgeColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = DensityUtils.dpToPx(context, 6);
        for (int color : CANDIDATES) {
            FrameLayout item = new FrameLayout(context);
            item.setTag("colorGroupItem");
            item.setPadding(padding, padding, padding, padding);
            View swatch = new View(context);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            swatch.setBackground(circle);
            item.addView(swatch, new FrameLayout.LayoutParams(DensityUtils.dpToPx(context, 24), DensityUtils.dpToPx(context, 24), Gravity.CENTER));
            item.setOnClickListener(this);
            // Width 0 with weight 1 shares the row equally among the swatches.
            LayoutParams params = new LayoutParams(0, DensityUtils.dpToPx(context, 40), 1);
            params.setMarginEnd(DensityUtils.dpToPx(context, 4));
            addView(item, params);
        }
        refresh(true);
    }

    /**
     * Marks the swatches of the saved colours; with reload the colours are read from the store
     * again first.
     */
    public void refresh(boolean reload) {
        if (reload) {
            colors = EdgeColorStore.getInstance().getColorValues();
        }
        for (int i = 0; i < CANDIDATES.length; i++) {
            // Child i is the swatch for CANDIDATES[i], because the constructor adds exactly those
            // children in that order.
            getChildAt(i).setSelected(contains(colors, CANDIDATES[i]));
        }
    }

    /**
     * Shows the swatches at full strength while the light uses these colours, faded while it uses
     * a preset palette.
     */
    public void setColorMode(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(enabled ? 1f : 0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        int candidate = CANDIDATES[indexOfChild(v)];
        boolean adding = !contains(colors, candidate);
        // Kept in the order of the swatches.
        int[] updated = new int[adding ? colors.length + 1 : colors.length - 1];
        int n = 0;
        for (int color : CANDIDATES) {
            // For example, with red and blue saved, tapping yellow means adding, so the new length
            // is 3 and the loop yields red, yellow, blue. Tapping red then means removing, so the
            // length is 1 and only blue is kept.
            if (color == candidate ? adding : contains(colors, color)) {
                updated[n++] = color;
            }
        }
        colors = updated;
        EdgeColorStore.getInstance().setColorValues(colors);
        // Every tap switches the light to these colours, even one that removes the last colour.
        EqualizerPreference.getInstance().setUsePresetEdge(false);
        // No reload, since the list just built is already the stored one.
        refresh(false);
        EdgeLightingHub.getInstance().refresh();
    }

    private static boolean contains(int[] colors, int color) {
        for (int c : colors) {
            if (c == color) {
                return true;
            }
        }
        return false;
    }
}
