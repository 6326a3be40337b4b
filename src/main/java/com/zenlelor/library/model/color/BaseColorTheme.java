/*
 * Supplies the colours, sizes and drawables a screen uses to style itself. Most colour getters
 * return one of two fixed ARGB values chosen by the dark flag, while sizes step by screen width,
 * with a width of 320 or less as the narrowest tier and MusicPlayerUtils.isLargeScreen choosing
 * between the other two. The themeColor set by callers feeds the button and selected colours.
 * Drawables are built either from resource id arrays through DrawableStates or directly as
 * GradientDrawable shapes.
 */
package com.zenlelor.library.model.color;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Parcel;
import android.os.Parcelable;

import e4.MusicPlayerUtils;

import app.res.DrawableIds;

import u6.AppContext;
import util.DensityUtils;
import util.ScreenUtils;
import util.DrawableStates;

/**
 * Colour theme whose getters switch on the dark flag. Only themeColor is parceled and compared,
 * so an unparceled theme has dark false and uses the light colours.
 */
public class BaseColorTheme implements Parcelable {

	/**
	 * Public, static and not final, so assigning it changes getDefaultColor for every theme at
	 * once.
	 */
	public static int defaultColor = 0xff6f6f6f;

	private boolean dark;
	private int themeColor;
	/**
	 * getPresetColors hands out this same array, so any write through the returned value is seen
	 * by every theme.
	 */
	public static final int[] presetColorIds = new int[]{
			DrawableIds.theme_preset_1,
			DrawableIds.theme_preset_2,
			DrawableIds.theme_preset_3,
			DrawableIds.theme_preset_4,
			DrawableIds.theme_preset_5
	};
	private final int[] stateDrawableIds = new int[]{
			DrawableIds.theme_accent_1,
			DrawableIds.theme_accent_0
	};

	private static final int[] paletteColorIds = new int[]{
			DrawableIds.theme_palette_1,
			DrawableIds.theme_palette_2,
			DrawableIds.theme_palette_3,
			DrawableIds.theme_palette_4,
			DrawableIds.theme_palette_5,
			DrawableIds.theme_palette_6,
			DrawableIds.theme_palette_7,
			DrawableIds.theme_palette_8,
			DrawableIds.theme_palette_9,
			DrawableIds.theme_palette_10,
			DrawableIds.theme_palette_11,
			DrawableIds.theme_palette_12,
			DrawableIds.theme_palette_13,
			DrawableIds.theme_palette_14,
			DrawableIds.theme_palette_15,
			DrawableIds.theme_palette_16
	};

	private static final int[] accentColorIds = new int[]{
			DrawableIds.theme_accent_1,
			DrawableIds.theme_accent_2,
			DrawableIds.theme_accent_3,
			DrawableIds.theme_accent_4,
			DrawableIds.theme_accent_5,
			DrawableIds.theme_accent_6,
			DrawableIds.theme_accent_7,
			DrawableIds.theme_accent_8,
			DrawableIds.theme_accent_9,
			DrawableIds.theme_accent_10,
			DrawableIds.theme_accent_11,
			DrawableIds.theme_accent_12,
			DrawableIds.theme_accent_13,
			DrawableIds.theme_accent_14,
			DrawableIds.theme_accent_15,
			DrawableIds.theme_accent_16
	};

	public BaseColorTheme() {
	}

	private int[] getIconDrawableIds() {
		return new int[]{
				DrawableIds.theme_icon_selected,
				DrawableIds.theme_icon
		};
	}

	public int getBackgroundColor() {
		// After setDark(true) this gives 0xff121212, otherwise 0xfff5f5f5; the other dark-aware
		// getters follow the same two-way pattern.
		return dark ? 0xff121212 : 0xfff5f5f5;
	}

	public int getTextColor() {
		return dark ? 0xffffffff : 0xff000000;
	}

	public int getHintColor() {
		return dark ? 0x99ffffff : 0x99000000;
	}

	public int getIconColor() {
		return dark ? 0xffffffff : 0xff000000;
	}

	public int getBorderColor() {
		return dark ? 0xff292b2d : 0xffebebeb;
	}

	public int getAccentColor() {
		return dark ? 0xff1e1e1e : 0xffffffff;
	}

	/**
	 * This getter and the ones down to getTextShadowColor ignore dark and return the same colour
	 * in both modes.
	 */
	public int getHighlightColor() {
		return 0xb3000000;
	}

	public int getIndicatorColor() {
		return 0xffffffff;
	}

	public int getShadowColor() {
		return 0x1fffffff;
	}

	public int getShadowTint() {
		return 0xff606060;
	}

	public int getOverlayColor() {
		return 0x80ffffff;
	}

	public int getWhiteColor() {
		return 0xffffffff;
	}

	public int getTextShadowColor() {
		return 0xff36373a;
	}

	public int getRippleColor() {
		return dark ? 0x26ffffff : 0x1a000000;
	}

	public int getPressedColor() {
		// The dark pressed colour is a translucent white laid over the background, while the light
		// one is an opaque grey.
		return dark ? 0x33ffffff : 0xffb2b2b2;
	}

	public int getDisabledColor() {
		return dark ? 0x4dd7d7d7 : 0xffd7d7d7;
	}

	public int getPadding(Context context) {
		// Three tiers: a width of 320 or less gives the value for 10f, a large screen 13f and
		// anything else 12f, each passed through DensityUtils.dpToPx.
		if (ScreenUtils.getScreenWidthDp(context) <= 320) {
			return DensityUtils.dpToPx(context, 10f);
		}
		return DensityUtils.dpToPx(context, MusicPlayerUtils.isLargeScreen(context) ? 13f : 12f);
	}

	public int getSeparatorColor() {
		return 0xffd8d8d8;
	}

	public int getDefaultColor() {
		return defaultColor;
	}

	public int getDividerColor() {
		return 0xffebebeb;
	}

	public int getCornerRadius(Context context) {
		// Same width tiers as getPadding, with 8f, 12f and 10f.
		if (ScreenUtils.getScreenWidthDp(context) <= 320) {
			return DensityUtils.dpToPx(context, 8f);
		}
		return DensityUtils.dpToPx(context, MusicPlayerUtils.isLargeScreen(context) ? 12f : 10f);
	}

	public float getStrokeWidth(Context context) {
		// Unlike padding and radius this is a raw float, not passed through dpToPx, and the
		// narrowest screens get the thickest value: 3.3f, then 3.2f normally and 3f on a large
		// screen.
		if (ScreenUtils.getScreenWidthDp(context) <= 320) {
			return 3.3f;
		}
		return MusicPlayerUtils.isLargeScreen(context) ? 3f : 3.2f;
	}

	public int[] getPresetColors() {
		return presetColorIds;
	}

	public int getThemeColor() {
		return themeColor;
	}

	public int getButtonColor() {
		// Both this and getSelectedColor go through getThemeColor, so a subclass overriding that
		// one method recolours both.
		return getThemeColor();
	}

	public int getSelectedColor() {
		return getThemeColor();
	}

	public int getCheckedTextDrawableId(boolean checked) {
		return checked ? DrawableIds.theme_check_text_on : DrawableIds.theme_check_text_off;
	}

	public int getLabelDrawableId() {
		return DrawableIds.theme_label;
	}

	public int getTitleDrawableId() {
		return DrawableIds.theme_title;
	}

	public Drawable getIconDrawable(Context context) {
		// Builds a new state drawable on each call from the two icon ids, with the selected one
		// first.
		return DrawableStates.createStateDrawable(context, getIconDrawableIds());
	}

	public int getCheckedDrawableId(boolean checked) {
		return checked ? DrawableIds.theme_check_on : DrawableIds.theme_check_off;
	}

	public float getIconScale(Context context) {
		// 3.2f for widths of 320 or less and 3.0f for every other screen.
		if (ScreenUtils.getScreenWidthDp(context) <= 320) {
			return 3.2f;
		} else {
			return MusicPlayerUtils.isLargeScreen(context) ? 3.0f : 3.0f;
		}
	}

	public boolean isDark() {
		return dark;
	}

	public boolean isLight() {
		// Defined through isDark, so a subclass only has to override isDark for both to agree.
		return !isDark();
	}

	/**
	 * An AMOLED theme is one whose background is pure black; the dark background here is
	 * 0xff121212, so no theme of this class is one.
	 */
	public boolean isAmoled() {
		return getBackgroundColor() == 0xff000000;
	}

	public void setDark(boolean dark) {
		this.dark = dark;
	}

	public void setThemeColor(int themeColor) {
		this.themeColor = themeColor;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		BaseColorTheme that = (BaseColorTheme) obj;
		// Themes with the same themeColor are equal whether or not dark matches.
		return themeColor == that.themeColor;
	}

	@Override
	public int hashCode() {
		// Hashes on themeColor alone, in step with equals.
		return themeColor;
	}

	public Drawable createGradientDrawable() {
		int startColor, endColor;
		if (dark) {
			// Start and end are the same colour, so the gradient is a flat fill matching
			// getAccentColor for each mode.
			startColor = endColor = 0xff1e1e1e;
		} else {
			startColor = endColor = 0xffffffff;
		}
		GradientDrawable gradientDrawable = new GradientDrawable(
			GradientDrawable.Orientation.TR_BL,
			new int[]{startColor, endColor}
		);
		// The radius uses the context from AppContext.getInstance() and is fixed at 10f, not
		// stepped by screen width as getCornerRadius is.
		gradientDrawable.setCornerRadius(DensityUtils.dpToPx(AppContext.getInstance().getContext(), 10.0f));
		return gradientDrawable;
	}

	public Drawable createSelectorDrawable(int cornerRadius, int strokeWidth) {
		StateListDrawable selector = new StateListDrawable();
		GradientDrawable normal = new GradientDrawable();
		GradientDrawable checked = new GradientDrawable();
		normal.setShape(GradientDrawable.RECTANGLE);
		checked.setShape(GradientDrawable.RECTANGLE);
		// The unselected shape is an outline only, with a stroke but no fill colour, while the
		// selected shape is filled with that same colour.
		normal.setStroke(strokeWidth, dark ? 0x26ffffff : 0xffdde3ec);
		checked.setColor(dark ? 0x26ffffff : 0xffdde3ec);
		normal.setCornerRadius(cornerRadius);
		checked.setCornerRadius(cornerRadius);
		// StateListDrawable uses the first entry whose states match, so the selected entry is
		// added before the default one.
		selector.addState(DrawableStates.stateSelected, checked);
		selector.addState(DrawableStates.stateDefault, normal);
		// Starts in the default state so the outline shows until the drawable is given the
		// selected state.
		selector.setState(DrawableStates.stateDefault);
		return selector;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only themeColor is written, and the Parcel constructor reads just that one int back.
		dest.writeInt(themeColor);
	}

	protected BaseColorTheme(Parcel in) {
		themeColor = in.readInt();
	}

	public static final Creator<BaseColorTheme> CREATOR = new Creator<BaseColorTheme>() {
		@Override
		public BaseColorTheme createFromParcel(Parcel in) {
			return new BaseColorTheme(in);
		}

		@Override
		public BaseColorTheme[] newArray(int size) {
			return new BaseColorTheme[size];
		}
	};
}
