package com.zenlelor.library.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res.R;
import app.res.StringIds;

/**
 * PreferenceItemView built from styleable attributes: its layout, view ids and attribute indexes
 * come from the generated R at run time.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceItemViewTest {

    @Test
    public void attributesReachTheRowAndItsPreference() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "Keep playing")
                .addAttribute(R.attr.summary, "Stays on in the background")
                .addAttribute(R.attr.prefsName, "pref_test")
                .addAttribute(R.attr.key, "keep_playing")
                .addAttribute(R.attr.defaultValue, "true")
                .addAttribute(R.attr.widgetType, "1")
                .build();

        PreferenceItemView view = new PreferenceItemView(context, attrs);

        assertEquals("Keep playing", ((TextView) view.findViewById(StringIds.preference_title)).getText().toString());
        assertEquals("Stays on in the background",
                ((TextView) view.findViewById(StringIds.preference_summary)).getText().toString());
        SwitchCompat switchView = view.findViewById(StringIds.preference_switch);
        assertEquals(View.VISIBLE, switchView.getVisibility());
        assertEquals(View.GONE, view.findViewById(StringIds.preference_icon).getVisibility());
        assertTrue(switchView.isChecked());

        view.performClick();
        assertFalse(switchView.isChecked());
        assertFalse(context.getSharedPreferences("pref_test", Context.MODE_PRIVATE).getBoolean("keep_playing", true));
    }
}
