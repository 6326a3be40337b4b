/*
 * Vertical, horizontally centred item view for choosing a run mode: it inflates its layout, then
 * reads icon, mode id and label from XML attributes. The mode id backs both getItemId and getMode
 * and can be changed with setItemId. setSelected toggles a check mark, and setBg either applies a
 * resource or builds a theme-tinted rounded rectangle.
 */
package com.zenlelor.library.activity.edge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlelor.library.model.color.BaseColorTheme;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleableAttrs;

import g.DrawableLoader;

import theme.ThemeApplier;

import util.ViewHelper;
import util.DensityUtils;

import y3.ItemView;

public class RunModeItemView extends LinearLayout implements ItemView {
    private final TextView labelView;
    private final FrameLayout iconContainer;
    private final ImageView selectedMark;
    /**
     * Mode id; 0 when the XML sets none or attrs is null.
     */
    private int itemId;

    public RunModeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The child lookups below need the inflated layout, so inflation comes first.
        inflate(context, LayoutIds.runModeItem, this);
        iconContainer = findViewById(StringIds.runModeIconContainer);
        labelView = findViewById(StringIds.runModeLabel);
        selectedMark = findViewById(StringIds.runModeSelectedMark);
        // With null attrs, the icon and label stay as the layout defines them.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.RunModeItem);
            // -1 marks a missing icon, so the container background is left alone.
            int iconRes = a.getResourceId(StyleableAttrs.RunModeItem_icon, -1);
            itemId = a.getInt(StyleableAttrs.RunModeItem_mode, 0);
            String label = a.getString(StyleableAttrs.RunModeItem_label);
            // All values are read out before recycle, because the TypedArray must not be used
            // afterwards.
            a.recycle();
            if (iconRes != -1) {
                iconContainer.setBackground(DrawableLoader.getDrawable(context, iconRes));
            }
            labelView.setText(label);
        }
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    public int getMode() {
        // Returns the mode id, the same value as getItemId.
        return itemId;
    }

    public void setBg(int resId) {
        if (iconContainer != null) {
            // -1 builds a default instead of loading a resource: an 8dp rounded rectangle filled
            // with black at alpha 0x14 (20 of 255, about 8%) on light themes and white at the same
            // alpha on dark ones.
            if (resId == -1) {
                BaseColorTheme theme = ThemeApplier.getInstance().getTheme();
                int color = theme.isLight() ? 0x14000000 : 0x14ffffff;
                GradientDrawable gradient = new GradientDrawable();
                float radius = DensityUtils.dpToPx(getContext(), 8.0F);
                gradient.setCornerRadius(radius);
                gradient.setShape(GradientDrawable.RECTANGLE);
                gradient.setColor(color);
                ViewHelper.setBackgroundCompat(iconContainer, gradient);
                // Returning here keeps the resource branch from running.
                return;

            }
            iconContainer.setBackgroundResource(resId);
        }
    }

    /**
     * Sets any drawable directly, bypassing the theme default that setBg builds.
     */
    public void setIconBackground(Drawable background) {
        iconContainer.setBackground(background);
    }

    public void setItemId(int id) {
        this.itemId = id;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The mark is visible while the item is selected and hidden when it is not.
        ViewHelper.setHidden(selectedMark, !selected);
    }

    /**
     * res is a string resource id passed straight to the label.
     */
    public void setText(int res) {
        if (labelView != null) {
            labelView.setText(res);
        }
    }

    public void setTextColor(int color) {
        labelView.setTextColor(color);
    }
}
