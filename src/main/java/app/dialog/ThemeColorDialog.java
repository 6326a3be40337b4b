/*
 * Lets the user switch between light and dark mode and pick a colour theme from a four-column
 * grid. The dialog is registered on the default EventBus from onCreateView until onDestroyView.
 * onThemeChange handles both the initial setup and every later ThemeChangeEvent: it restyles the
 * views and redraws the light and dark option tiles, adding a theme-coloured border for the
 * selected state. It also shows the matching mode label and reloads the grid with the themes for
 * the current mode. Tapping a mode tile calls setDarkMode. Tapping a colour dismisses the dialog,
 * sets the theme, refreshes the notification and widget, and rebinds the grid.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.StringIds;

import com.zenlelor.library.model.color.BaseColorTheme;

import java.util.List;

import app.equalizer.helper.EqualizerDataHelper;

import equalizer.EffectRegistry;

import recycler.BaseRecyclerAdapter;
import g4.SpaceItemDecoration;

import org.greenrobot.eventbus.EventBus;

import base.BaseInputDialog;

import org.greenrobot.eventbus.Subscribe;

import theme.ThemeApplier;
import theme.ThemeManager;

import util.ViewHelper;
import util.DensityUtils;
import util.DrawableStates;

import callback.ThemeChangeEvent;

public class ThemeColorDialog extends BaseInputDialog implements View.OnClickListener {
    private View rootView;
    private RecyclerView recyclerView;
    private ThemeAdapter adapter;
    private View lightLabel, darkLabel;
    private View lightOption, darkOption;

    public static ThemeColorDialog newInstance() {
        return new ThemeColorDialog();
    }

    @Override
    public boolean isTransparentBackground() {
        return EffectRegistry.autoApply;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so this dialog receives theme events only
        // while its view exists.
        EventBus.getDefault().register(this);

        rootView = inflater.inflate(LayoutIds.dialog_theme_color, container, false);
        recyclerView = rootView.findViewById(StringIds.theme_recycler_view);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(activity, 8)));
        adapter = new ThemeAdapter(inflater);
        // Four themes per row, with 8 dp spacing added by the item decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(adapter);

        lightLabel = rootView.findViewById(StringIds.light_theme_label);
        darkLabel = rootView.findViewById(StringIds.dark_theme_label);
        lightOption = rootView.findViewById(StringIds.light_theme_button);
        darkOption = rootView.findViewById(StringIds.dark_theme_button);
        lightOption.setOnClickListener(this);
        darkOption.setOnClickListener(this);

        // Calls the event handler with the current theme, so the first display and later theme
        // changes go through one path that sets the labels, tiles and grid.
        onThemeChange(new ThemeChangeEvent(ThemeApplier.getInstance().getTheme()));
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Tapping the mode that is already selected does nothing, so setDarkMode runs only on an
        // actual switch.
        if (v.isSelected()) return;

        if (v.getId() == StringIds.light_theme_button) {
            // The tile selection is flipped at once. onThemeChange sets it again from the theme's
            // isDark whenever a ThemeChangeEvent arrives.
            lightOption.setSelected(true);
            darkOption.setSelected(false);
            ThemeApplier.getInstance().setDarkMode(false);
        } else if (v.getId() == StringIds.dark_theme_button) {
            darkOption.setSelected(true);
            lightOption.setSelected(false);
            ThemeApplier.getInstance().setDarkMode(true);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onThemeChange(ThemeChangeEvent event) {
        if (rootView != null) {
            updateBackground(rootView);
        }

        ThemeApplier.getInstance().applyThemeRecursive(rootView, event.getTheme(), null);
        BaseColorTheme theme = event.getTheme();

        // Both option tiles use 10 dp corners, and the selected variant adds a 3 dp border.
        int cornerRadius = DensityUtils.dpToPx(activity, 10);
        int strokeWidth = DensityUtils.dpToPx(activity, 3);

        int lightGradColor = Color.WHITE;
        GradientDrawable lightGradient = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                new int[]{lightGradColor, lightGradColor});
        lightGradient.setCornerRadius(cornerRadius);

        // This drawable differs from the plain one only by a border in the current theme colour;
        // both go into the selector built below.
        GradientDrawable lightGradientSel = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                new int[]{lightGradColor, lightGradColor});
        lightGradientSel.setCornerRadius(cornerRadius);
        lightGradientSel.setStroke(strokeWidth, theme.getThemeColor());

        Drawable lightThemeState = DrawableStates.createSelectorDrawable(lightGradient, lightGradientSel,null);
        lightOption.setBackground(lightThemeState);

        int darkGradColor = Color.BLACK;
        GradientDrawable darkGradient = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                new int[]{darkGradColor, darkGradColor});
        darkGradient.setCornerRadius(cornerRadius);

        // Built the same way as the light pair, with a black fill instead of white.
        GradientDrawable darkGradientSel = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                new int[]{darkGradColor, darkGradColor});
        darkGradientSel.setCornerRadius(cornerRadius);
        darkGradientSel.setStroke(strokeWidth, theme.getThemeColor());

        Drawable darkThemeState = DrawableStates.createSelectorDrawable(darkGradient, darkGradientSel, null);
        darkOption.setBackground(darkThemeState);

        // isDark decides which label is visible, which tile is selected and which theme list fills
        // the grid.
        boolean isDark = theme.isDark();
        lightLabel.setVisibility(isDark ? View.GONE : View.VISIBLE);
        darkLabel.setVisibility(isDark ? View.VISIBLE : View.GONE);
        lightOption.setSelected(!isDark);
        darkOption.setSelected(isDark);

        // The whole grid is reloaded and rebound, because both the theme list and the placement of
        // the check mark can change with the event.
        if (adapter != null) {
            adapter.setThemes(ThemeManager.getThemes(isDark));
            adapter.notifyDataSetChanged();
        }
    }

    private class ThemeAdapter extends RecyclerView.Adapter {
        /**
         * Null until setThemes is called; getItemCount treats null as an empty grid.
         */
        private List themes;
        private final LayoutInflater inflater;

        public ThemeAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        public void setThemes(List themes) {
            this.themes = themes;
        }

        @Override
        public int getItemCount() {
            return themes == null ? 0 : themes.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThemeApplier.getInstance().applyTheme(holder.itemView);
            ((ThemeViewHolder) holder).bind((BaseColorTheme)themes.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThemeViewHolder(inflater.inflate(LayoutIds.item_theme_color, parent, false));
        }
    }

    /**
     * One grid cell: a colour circle that picks the theme when tapped, plus a check view over a
     * fixed oval background.
     */
    private class ThemeViewHolder extends BaseRecyclerAdapter.BaseViewHolder implements View.OnClickListener {
        ImageView primaryView;
        ImageView secondaryView;
        BaseColorTheme theme;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            primaryView = itemView.findViewById(StringIds.theme_color_view);
            secondaryView = itemView.findViewById(StringIds.theme_check_view);
            primaryView.setOnClickListener(this);

            // The check view's oval background uses a fixed colour and is set once per holder
            // rather than on every bind.
            GradientDrawable secondaryDrawable = new GradientDrawable();
            secondaryDrawable.setShape(GradientDrawable.OVAL);
            secondaryDrawable.setColor(218103808);
            ViewHelper.setBackgroundCompat(secondaryView, secondaryDrawable);
        }

        @Override
        public void onClick(View v) {
            // Uses the theme stored by the last bind. After the theme is set and the notification
            // and widget are refreshed, the grid is rebound so the check mark moves to the new
            // theme.
            dismiss();
            ThemeApplier.getInstance().setTheme(theme);
            EqualizerDataHelper.getInstance().updateNotification();
            EqualizerDataHelper.getInstance().updateWidget(true, false, false,true);
            adapter.notifyDataSetChanged();
        }

        /**
         * Stores the theme for onClick and paints the cell as a filled oval in that theme's
         * colour.
         */
        public void bind(BaseColorTheme theme) {
            this.theme = theme;

            GradientDrawable primaryDrawable = new GradientDrawable();
            primaryDrawable.setShape(GradientDrawable.OVAL);
            primaryDrawable.setColor(theme.getThemeColor());
            primaryView.setImageDrawable(primaryDrawable);

            // Only the current theme shows its check mark
            ViewHelper.setHidden(secondaryView,
                    !ThemeApplier.getInstance().getTheme().equals(theme));
        }
    }
}
