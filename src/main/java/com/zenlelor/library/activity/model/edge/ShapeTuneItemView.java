/*
 * Shows a titled slider row whose seek bar position is mapped onto an integer range read from XML,
 * with an optional toggle beside it. Seek bar callbacks arrive here, refresh the value label and
 * are forwarded to one SeekPercentListener together with toggle changes. The toggle's checked
 * state is held only by the check icon's selected flag. Callers move the bar with 0 to 1 fractions
 * through setProgress or setProgressAnimation.
 */
package com.zenlelor.library.activity.model.edge;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlelor.library.view.HorizontalSeekBar2;

import g.DrawableLoader;

import app.res.StringIds;
import app.res.LayoutIds;
import app.res.StringIds2;
import app.res.StyleableAttrs;

import util.ViewHelper;

public class ShapeTuneItemView extends ConstraintLayout implements HorizontalSeekBar2.OnSeekBar2ChangeListener, View.OnClickListener {
	private final HorizontalSeekBar2 seekBar;
	private final TextView valueLabel;
	private SeekPercentListener seekPercentListener;
	private final TextView checkLabel;
	private final ImageView iconView;
	private final LinearLayout checkBoxLayout;
	private final ImageView checkIcon;
	/**
	 * Both stay 0 when the view is built without attributes, so the value label then always shows
	 * 0.
	 */
	private int minValue, maxValue;

	// Linear interpolation between start and end, rounded to the nearest integer.
	public static int interpolate(int start, int end, float factor) {
		// For example interpolate(0, 10, 0.25f) is round(2.5f) = 3; factors outside 0 to 1 run
		// past the ends of the range.
		return Math.round(start + (end - start) * factor);
	}

	@Override
	public void onStopTrackingTouch(HorizontalSeekBar2 seekBar) {
		if (seekPercentListener != null) {
			seekPercentListener.onTrackingChanged(this, false);
		}
	}

	@Override
	public void onStartTrackingTouch(HorizontalSeekBar2 seekBar) {
		if (seekPercentListener != null) {
			seekPercentListener.onTrackingChanged(this, true);
		}
	}

	@Override
	public void onProgressChanged(HorizontalSeekBar2 seekBar, int progress, boolean fromUser) {
		// With a bar maximum of 100, progress 25 gives factor 0.25, which is shown as 3 for a
		// range of 0 to 10.
		float factor = progress / (float) seekBar.getMax();
		valueLabel.setText(String.valueOf(interpolate(minValue, maxValue, factor)));
		// Changes reported with fromUser false update the label but are not passed on as a
		// percent.
		if (fromUser && seekPercentListener != null) {
			seekPercentListener.onPercentChanged(this, factor);
		}
	}

	/**
	 * tracking is true at touch start and false at its end; percent is progress over the bar
	 * maximum; checkView is the check icon.
	 */
	public interface SeekPercentListener {
		void onTrackingChanged(View view, boolean tracking);

		void onPercentChanged(View view, float percent);

		void onCheckChanged(ImageView checkView, boolean checked);
	}

	public ShapeTuneItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, LayoutIds.shape_tune_item, this);
		iconView = findViewById(StringIds.tune_icon);
		TextView titleView = findViewById(StringIds.tune_title);
		seekBar = findViewById(StringIds.tune_seek_bar);
		seekBar.setOnSeekBarChangeListener(this);
		valueLabel = findViewById(StringIds.tune_value);
		checkBoxLayout = findViewById(StringIds.tune_check_layout);
		checkBoxLayout.setOnClickListener(this);
		checkIcon = findViewById(StringIds.tune_check_icon);
		checkLabel = findViewById(StringIds.tune_check_text);
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.ShapeTuneItemView);
			int iconDrawableId = typedArray.getResourceId(StyleableAttrs.ShapeTuneItemView_icon, -1);
			String title = typedArray.getString(StyleableAttrs.ShapeTuneItemView_title);
			minValue = typedArray.getInt(StyleableAttrs.ShapeTuneItemView_min, 0);
			maxValue = typedArray.getInt(StyleableAttrs.ShapeTuneItemView_max, 10);
			boolean checkBoxVisible = typedArray.getBoolean(StyleableAttrs.ShapeTuneItemView_checkBoxVisible, false);
			typedArray.recycle();
			if (iconDrawableId != -1) {
				iconView.setImageDrawable(DrawableLoader.getDrawable(context, iconDrawableId));
			}
			titleView.setText(title);
			checkBoxLayout.setVisibility(checkBoxVisible ? VISIBLE : INVISIBLE);
		}
	}

	/**
	 * Notifies the listener on every call, whether the change came from a click or from
	 * setCheckBox.
	 */
	private void setCheckedState(boolean checked) {
		checkIcon.setSelected(checked);
		checkLabel.setText(checked ? StringIds2.check_on : StringIds2.check_off);
		if (seekPercentListener != null) {
			seekPercentListener.onCheckChanged(checkIcon, checked);
		}
	}

	public int getSeekBarMaxProgress() {
		return seekBar.getMax();
	}

	@Override
	public void onClick(View v) {
		if (v == checkBoxLayout) {
			// A click flips whatever selected state the icon last had.
			setCheckedState(!checkIcon.isSelected());
		}
	}

	public void setCheckBox(boolean checked) {
		setCheckedState(checked);
	}

	public void setIconBackground(Drawable drawable) {
		ViewHelper.setBackgroundCompat(iconView, drawable);
	}

	public void setIconTint(int iconColor) {
		androidx.core.widget.ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(iconColor));
	}

	public void setOnSeekPercentChangedListener(SeekPercentListener l) {
		seekPercentListener = l;
	}

	public void setProgress(float progress) {
		// Scales a 0 to 1 fraction by the bar maximum and truncates: with maximum 100, 0.257f
		// gives 25, which reads back as 0.25.
		seekBar.setProgress((int) (seekBar.getMax() * progress));
	}

	public void setProgressAnimation(float progress) {
		seekBar.setProgressAnimation((int) (seekBar.getMax() * progress));
	}
}
