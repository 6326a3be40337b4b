/*
 * A settings row with a title, an optional summary and tips, and one trailing widget chosen by
 * widgetType: an icon (0), a switch (1) or a checkbox (2). Its setup comes from XML attributes.
 * When a key is given, the checked state is backed by a boolean in the named SharedPreferences
 * file. updateState is the one place that sets the state, writes it to the preferences, syncs the
 * widget and summary text, and optionally notifies the listener. The row takes every touch itself
 * and toggles through its own click handler unless an outside click listener has been set.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleableAttrs;

import util.DensityUtils;

public class PreferenceItemView extends ConstraintLayout implements View.OnClickListener {

    private String prefKey;
    private boolean defaultChecked;
    private int widgetType;
    private SharedPreferences prefs;
    private View.OnClickListener clickListener;
    private OnPreferenceChangedListener preferenceChangedListener;
    private boolean checked;
    private ImageView iconView;
    private SwitchCompat switchView;
    private AppCompatCheckBox checkBoxView;
    private TextView summaryView;
    private TextView tipsView;
    private String maxSummary;
    private String defaultSummary;

    private void updateState(boolean selected, boolean notifyListener) {
        checked = selected;
        if (prefKey != null) {
            // apply() writes asynchronously. Every state change on a keyed row is persisted,
            // including those from setSelected and refresh.
            prefs.edit().putBoolean(prefKey, selected).apply();
        }

        // For widgetType 0 only checked changes, since there is no widget to update.
        if (widgetType == 1) {
            switchView.setChecked(selected);
        } else if (widgetType == 2) {
            checkBoxView.setChecked(selected);
        }

        // A selected state shows maxSummary when one is given. Otherwise defaultSummary is
        // shown if present.
        if ((selected) && (maxSummary != null)) {
            summaryView.setText(maxSummary);
        } else if (defaultSummary != null) {
            summaryView.setText(defaultSummary);
        }

        // Only the row's own toggle (onClick) reports a change; setSelected and refresh do not.
        if (notifyListener && preferenceChangedListener != null) {
            preferenceChangedListener.onPreferenceChanged(this, selected);
        }
    }

    public PreferenceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, LayoutIds.preference_item_view, this);

        // The 14 dp vertical padding is set in code after the super constructor, so it replaces
        // any vertical padding from XML.
        int padding = DensityUtils.dpToPx(context, 14);
        setPadding(0, padding, 0, padding);

        TypedArray ta = getResources().obtainAttributes(attrs, StyleableAttrs.PreferenceItemView);
        String titleText = ta.getString(StyleableAttrs.PreferenceItemView_title);
        String prefsName = ta.getString(StyleableAttrs.PreferenceItemView_prefsName);
        defaultSummary = ta.getString(StyleableAttrs.PreferenceItemView_summary);
        maxSummary = ta.getString(StyleableAttrs.PreferenceItemView_maxSummary);
        prefKey = ta.getString(StyleableAttrs.PreferenceItemView_key);
        defaultChecked = ta.getBoolean(StyleableAttrs.PreferenceItemView_defaultValue, false);
        widgetType = ta.getInt(StyleableAttrs.PreferenceItemView_widgetType, 0);
        ta.recycle();

        // prefs is opened for every row, but it is read or written only when prefKey is set.
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        iconView = findViewById(StringIds.preference_icon);
        switchView = findViewById(StringIds.preference_switch);
        checkBoxView = findViewById(StringIds.preference_checkbox);
        summaryView = findViewById(StringIds.preference_summary);
        tipsView = findViewById(StringIds.preference_tips);
        iconView.setVisibility(widgetType == 0 ? VISIBLE : GONE);
        switchView.setVisibility(widgetType == 1 ? VISIBLE : GONE);
        checkBoxView.setVisibility(widgetType == 2 ? VISIBLE : GONE);

        // selected is read back from the widget after updateState has set it. For icon rows (type
        // 0), or rows without a key, it stays false, so the default summary is chosen below.
        boolean selected = false;
        if (prefKey != null) {
            updateState(prefs.getBoolean(prefKey, defaultChecked), false);
            if (widgetType == 1) {
                selected = switchView.isChecked();
            } else if (widgetType == 2) {
                selected = checkBoxView.isChecked();
            }
        } else {
            updateState(false, false);
        }

        TextView title = findViewById(StringIds.preference_title);
        if (titleText != null) {
            title.setText(titleText);
        }

        // With neither summary attribute the summary line is hidden. setSummery or
        // setSummeryVisible can still show it later.
        if ((maxSummary == null) && (defaultSummary == null)) {
            summaryView.setVisibility(GONE);
        }

        if ((selected) && (maxSummary != null)) {
            summaryView.setText(maxSummary);
        } else if (defaultSummary != null) {
            summaryView.setText(defaultSummary);
        }

        setOnClickListener(this);
    }

    /**
     * Returning true routes every touch to the row, so the switch and checkbox never toggle on
     * their own. They change only through onClick and updateState.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The row keeps itself as the View's real click listener. Any other listener is stored and
        // called from onClick in place of the built-in toggle.
        if (l != this) {
            clickListener = l;
        } else {
            super.setOnClickListener(l);
        }
    }

    @Override
    public void onClick(View v) {
        // An outside listener replaces the toggle entirely: the widget, the stored value and the
        // change listener are left as they are.
        if (clickListener != null) {
            clickListener.onClick(v);
        } else {
            if (widgetType == 1) {
                // The new state is the inverse of what the widget shows. This is the only path
                // that notifies preferenceChangedListener.
                updateState(!switchView.isChecked(), true);
            } else if (widgetType == 2) {
                updateState(!checkBoxView.isChecked(), true);
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Goes through updateState without notifying, so on a keyed row it also writes the value
        // to the preferences.
        updateState(selected, false);
    }

    public void setSummery(String summary) {
        // The text stays until the next updateState call, which rewrites it when maxSummary or
        // defaultSummary is set.
        summaryView.setText(summary);
        summaryView.setVisibility(VISIBLE);
    }

    public void setTips(String tips) {
        tipsView.setText(tips);
        tipsView.setVisibility(VISIBLE);
    }

    public void setSummery(int summaryId) {
        setSummery(getResources().getString(summaryId));
    }

    public void setTips(int tipsId) {
        setTips(getResources().getString(tipsId));
    }

    public void setSummeryVisible(boolean visible) {
        summaryView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnPreferenceChangedListener(OnPreferenceChangedListener onPreferenceChangedListener) {
        this.preferenceChangedListener = onPreferenceChangedListener;
    }

    /**
     * The state last set, by a toggle, setSelected, refresh or the stored value.
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Reads the stored value again, for when something else changed the preference.
     */
    public void refresh() {
        if (prefKey != null) {
            updateState(prefs.getBoolean(prefKey, defaultChecked), false);
        }
    }

    public TextView getTipsView() {
        return tipsView;
    }

    public void setImageDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public interface OnPreferenceChangedListener {
        void onPreferenceChanged(PreferenceItemView prefItemView, boolean selected);
    }
}
