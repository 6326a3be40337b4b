/*
 * onViewCreated builds the edge-lighting settings screen from the saved preferences: the switch,
 * the toolbar's reset item and the EdgeLightingPanel, whose preset palettes load off the main
 * thread. A switch change saves the preference, then updates the panel, EdgeLightingHub and
 * ServiceManager. Colour and theme events coming back refresh the panel. The panel's decoration
 * runs only between onResume and onPause. Closing the screen refreshes the lights on the other
 * screens.
 */
package com.zenlelor.library.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.lb.library.AndroidUtil;
import com.zenlelor.library.activity.base.BaseActivity;
import com.zenlelor.library.activity.ipad.ActivityEdgeLightingIpad;
import com.zenlelor.library.model.color.BaseColorTheme;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import app.res.LayoutIds;
import app.res.ViewIds;

import callback.ThemeChangeEvent;

import e4.EqualizerPreference;

import edge.lighting.panel.EdgeLightingPanel;

import executor.BackgroundExecutor;

import manager.ServiceManager;

import preset.EdgePresets;

import res.MenuIds;

import theme.ThemeApplier;

import u6.ViewUtils;

import util.ScreenUtils;

import w5.BillingStateEvent;

import y3.EdgeLightingHub;

/**
 * The edge-lighting settings screen: the lighting switch and the EdgeLightingPanel, with this
 * screen's own edge light as the preview. The preview shows whenever the switch is on, playing or
 * not. Changes reach the other screens through EdgeLightingHub and the overlay through ServiceManager.
 */
public class ActivityEdgeLighting extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Created in onViewCreated. The switch listener, menu, event and lifecycle callbacks below all
     * use it, so they rely on onViewCreated having run first.
     */
    private EdgeLightingPanel panel;
    private SwitchCompat lightingSwitch;
    /**
     * Kept so that setSeekTracking can stop this container from taking a slider drag.
     */
    private ViewGroup scrollView;

    public static void launch(Context context) {
        // Tablets get the ActivityEdgeLightingIpad variant.
        AndroidUtil.start(context, ScreenUtils.isPad(context) ? ActivityEdgeLightingIpad.class : ActivityEdgeLighting.class);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_edge_lighting;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(ViewIds.edge_toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.inflateMenu(MenuIds.menu_edge_lighting);
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == ViewIds.menu_edge_reset) {
                // The reset item is handled entirely by the panel's refreshAll. Any other item
                // returns false and falls through to the default handling.
                panel.refreshAll();
                return true;
            }
            return false;
        });
        scrollView = view.findViewById(ViewIds.edge_scroll_view);

        // The switch and the panel start from the saved state. The listener is not attached yet,
        // so setting the switch here saves nothing.
        boolean enabled = EqualizerPreference.getInstance().isLightingEnabled();
        lightingSwitch = view.findViewById(ViewIds.edge_lighting_switch);
        lightingSwitch.setChecked(enabled);

        panel = new EdgeLightingPanel(this);
        ((ViewGroup) view.findViewById(ViewIds.edge_panel_container)).addView(panel.getRootView());
        panel.setEnabledState(enabled);
        // Colour mode is on when the user's own colours are in use rather than a preset.
        panel.setColorMode(!EqualizerPreference.getInstance().isUsePresetEdge());
        // Presets are read on a background thread and handed to the panel through runOnUiThread,
        // because views may only be changed on the UI thread.
        BackgroundExecutor.getInstance().execute(() -> {
            List<int[]> items = EdgePresets.getInstance().getItems();
            runOnUiThread(() -> panel.setBorderItems(items));
        });
    }

    @Override
    protected void onAfterCreate(Bundle bundle) {
        super.onAfterCreate(bundle);
        // Set only now: applying the theme re-checks the switch, which must not count as a tap.
        lightingSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * The preview follows the switch alone, not the "only while playing" setting.
     */
    @Override
    protected boolean isEdgeLightingForced() {
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The preference is saved first, so anything the hub or ServiceManager reads from
        // EqualizerPreference already sees the new state.
        EqualizerPreference.getInstance().setLightingEnable(isChecked);
        panel.setEnabledState(isChecked);
        EdgeLightingHub.getInstance().updateEdgeLighting(isChecked);
        ServiceManager.getInstance().updateVisibility();
    }

    /**
     * While a slider is dragged the page must not scroll away under the finger.
     */
    public void setSeekTracking(boolean tracking) {
        // True stops the scroll container from intercepting the gesture, and false gives the
        // gesture back to it.
        scrollView.requestDisallowInterceptTouchEvent(tracking);
    }

    /**
     * The colours changed (EdgeLightingHub): besides the preview, the panel shows which colours are in
     * use.
     */
    @Override
    public void setEdgeColors(int[] colors) {
        super.setEdgeColors(colors);
        panel.refreshColors();
        // Colour mode is read again because a colour change can also switch away from the preset
        // palette, as EdgeColorGroup's taps do.
        panel.setColorMode(!EqualizerPreference.getInstance().isUsePresetEdge());
    }

    @Subscribe
    public void onEventBillingStateChanged(BillingStateEvent event) {
        // After a billing change, the navigation bar and system bar colours are applied again from
        // the current theme.
        ViewUtils.applyNavigationBar(this, shouldFixWindowFocus());
        BaseColorTheme theme = ThemeApplier.getInstance().getTheme();
        ViewUtils.applySystemBarColors(this, theme.isLight(), 0, theme.isLight(), getThemeCustomColor(theme));
    }

    /**
     * The panel's tab colours come from the theme and its enabled state, so they are set again.
     */
    @Override
    @Subscribe
    public void onThemeChange(ThemeChangeEvent event) {
        super.onThemeChange(event);
        panel.setEnabledState(EqualizerPreference.getInstance().isLightingEnabled());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Decoration starts here and is stopped in onPause before super.onPause, the mirror of the
        // order used here.
        panel.startDecorate();
    }

    @Override
    protected void onPause() {
        panel.stopDecorate();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The other screens' lights take the new settings.
        EdgeLightingHub.getInstance().refreshEdgeView();
    }
}
