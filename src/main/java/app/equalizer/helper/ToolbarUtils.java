/*
 * Reads the private title TextView of an androidx Toolbar by reflection and makes it wrap onto up
 * to two lines with uniform auto-size text. fitToolbarTitle waits for the next pre-draw pass,
 * applies the settings once, and removes its listener. If the field cannot be read,
 * getTitleTextView logs the error and returns null, and the title is left unchanged.
 */
package app.equalizer.helper;

import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.TextViewCompat;

import java.lang.reflect.Field;

import u6.DebugFlags;
import util.DensityUtils;

public abstract class ToolbarUtils {
    public static AppCompatTextView getTitleTextView(Toolbar toolbar) {
        try {
            // Any failure, such as the field being absent or holding another type, is caught,
            // logged and ends in null.
            Field field = Toolbar.class.getDeclaredField("mTitleTextView");
            field.setAccessible(true);
            Object obj = field.get(toolbar);
            if (obj != null) {
                return (AppCompatTextView) obj;
            }
        } catch (Exception e) {
            DebugFlags.logException("ToolbarUtils", e);
        }
        return null;
    }

    public static void fitToolbarTitle(final Toolbar toolbar) {
        toolbar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                // The listener removes itself first, so the settings are applied on only one pass.
                toolbar.getViewTreeObserver().removeOnPreDrawListener(this);
                TextView titleView = ToolbarUtils.getTitleTextView(toolbar);
                if (titleView != null) {
                    titleView.setSingleLine(false);
                    titleView.setMaxLines(2);
                    // The upper bound comes from any auto-size maximum already set, otherwise from
                    // the current text size in pixels, cut to an int.
                    int maxTextSize = TextViewCompat.getAutoSizeMaxTextSize(titleView);
                    if (maxTextSize <= 0) {
                        maxTextSize = (int) titleView.getTextSize();
                    }
                    // This 2 dp value sets both the width of the size range and the step: the
                    // range is max minus it up to max, in steps of half of it. For example, 6 with
                    // a max of 60 gives 54 to 60 in steps of 3 pixels.
                    int minTextSize = DensityUtils.dpToPx(toolbar.getContext(), 2.0f);
                    try {
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(titleView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, maxTextSize - minTextSize, maxTextSize, minTextSize / 2, TypedValue.COMPLEX_UNIT_PX);
                    } catch (Exception e) {
                        DebugFlags.logException("ToolbarUtils", e);
                    }
                }
                // Returning false cancels this drawing pass.
                return false;
            }
        });
    }
}
