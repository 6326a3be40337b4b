/*
 * Inflates a fixed layout into a vertical, horizontally centred row, keeps its stroke frame, icon
 * and text label, fills them from XML attributes in the constructor, and lets callers restyle the
 * stroke colours, icon tint or background and label colour afterwards.
 */
package com.zenlelor.library.activity.model.edge;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlelor.library.view.GradientStrokeLayout;

import g.DrawableLoader;

import app.res.StringIds;
import app.res.LayoutIds;
import app.res.StyleableAttrs;

import util.DrawableStates;
import util.ViewHelper;

public class ShapeSelectItemView extends LinearLayout {
	/**
	 * Read from the label attribute, and 0 when that attribute is absent or no attributes are
	 * given; getLabel returns it, and it is never put into labelView.
	 */
	private int label;
	private final ImageView iconView;
	private final TextView labelView;
	private final GradientStrokeLayout strokeLayout;

	public void setStrokeGradient(int startColor, int endColor, int normalColor, int pressedColor, int selectedColor) {
		if (strokeLayout != null) {
			strokeLayout.setColors(startColor, endColor, normalColor, pressedColor, selectedColor);
		}
	}

	public void setIconTintStates(int normalColor, int selectedColor) {
		if (iconView != null) {
			// Shares the image tint list with setIconTint, so whichever of the two runs last
			// decides the icon tint.
			iconView.setImageTintList(DrawableStates.createIconTintList(normalColor, selectedColor));
		}
	}

	public ShapeSelectItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		View.inflate(context, LayoutIds.shape_select_item, this);
		strokeLayout = findViewById(StringIds.stroke_layout);
		iconView = findViewById(StringIds.shape_select_icon);
		labelView = findViewById(StringIds.shape_select_label);
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.ShapeSelectItemView);
			// -1 marks a missing icon attribute, so a drawable is only loaded when a real resource
			// id was given.
			int resourceId = typedArray.getResourceId(StyleableAttrs.ShapeSelectItemView_icon, -1);
			label = typedArray.getInt(StyleableAttrs.ShapeSelectItemView_label, 0);
			String title = typedArray.getString(StyleableAttrs.ShapeSelectItemView_text);
			// Every attribute value is copied into a local before this, since the TypedArray must
			// not be read once recycled.
			typedArray.recycle();
			if (resourceId != -1) {
				iconView.setImageDrawable(DrawableLoader.getDrawable(context, resourceId));
			}
			labelView.setText(title);
		}
	}

	public int getLabel() {
		return label;
	}

	public void setIconBackground(Drawable drawable) {
		ViewHelper.setBackgroundCompat(iconView, drawable);
	}

	public void setIconTint(int color) {
		if (iconView != null) {
			iconView.setImageTintList(ColorStateList.valueOf(color));
		}
	}

	public void setTextColor(ColorStateList textColor) {
		labelView.setTextColor(textColor);
	}
}
