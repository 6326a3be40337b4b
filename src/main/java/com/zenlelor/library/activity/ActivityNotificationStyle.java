/*
 * Shows a list of notification style previews and stores the one the user taps as the notification
 * style, then asks the equalizer helper to refresh the notification. The list is filled on a
 * background executor and handed to the adapter on the UI thread. A tap is applied only when the
 * permission check for code 32 passes. Otherwise the tapped id is kept in styleId and a dialog
 * offers to request the permission, and onResume applies styleId once the check passes. The grid's
 * span count, padding and item decoration are rebuilt on creation and on every configuration
 * change.
 */
package com.zenlelor.library.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import permission.PermissionRequester;
import permission.PermissionResult;

import com.zenlelor.library.activity.base.BaseActivity;

import app.equalizer.helper.EqualizerDataHelper;
import app.equalizer.helper.ToolbarUtils;

import e4.EqualizerPreference;
import e4.MusicPlayerUtils;

import g4.BaseAdapter;
import g4.EdgeDecoration;
import g4.SpaceItemDecoration;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import d6.PlayStateEvent;

import org.greenrobot.eventbus.Subscribe;

import r3.StyleItem;

import theme.ThemeApplier;

import util.DensityUtils;
import util.ScreenUtils;

import executor.BackgroundExecutor;

import z6.CommonDialog;
import z6.EventLogger;

import java.util.ArrayList;
import java.util.List;

public class ActivityNotificationStyle extends BaseActivity {
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private RecyclerView.ItemDecoration decoration;
    private StyleAdapter adapter;
    /**
     * Holds the style read from preferences at creation, or the last tapped style id, so onResume
     * can apply a tap that was blocked by the permission check.
     */
    private int styleId = 0;
    /**
     * Fetched lazily by hasPermission. onPermissionConfirmed uses this field directly, which works
     * because the dialog is shown only after onClick has called hasPermission.
     */
    private PermissionRequester permissionRequester;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityNotificationStyle;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {

        Toolbar toolbar = view.findViewById(ViewIds.toolbar);
        toolbar.setNavigationIcon(DrawableIds.backArrow);
        toolbar.setTitle(StringIds.notificationStyleTitle);
        toolbar.setNavigationOnClickListener(v -> onBackClick(v));
        ToolbarUtils.fitToolbarTitle(toolbar);

        // The adapter must exist before updateLayout so the layout manager and decoration can be
        // attached with it in place.
        recyclerView = findViewById(ViewIds.recyclerView);
        adapter = new StyleAdapter(getLayoutInflater());
        updateLayout(ScreenUtils.isLandscape(this));

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        styleId = EqualizerPreference.getInstance().getNotifyStyle();

        loadStylesAsync();
    }

    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        setEdgeLightingVisibleByUser(event.isPlaying());
    }

    /**
     * Public entry point for loading styles. The list is built off the main thread and posted
     * back, so the adapter is only touched on the UI thread.
     */
    public void loadStylesAsync() {
        BackgroundExecutor.getInstance().execute(() -> loadStyles());
    }

    private void loadStyles() {
        // Two fixed entries whose ids 0 and 1 are compared against the stored notify style in
        // bind.
        List<StyleItem> styles = new ArrayList<>(2);
        styles.add(new StyleItem(0, DrawableIds.notificationStylePreview0));
        styles.add(new StyleItem(1, DrawableIds.notificationStylePreview1));
        // Until this runs, the adapter's items are null and getItemCount reports 0, so an empty
        // list is shown rather than a crash.
        runOnUiThread(() -> showStyles(styles));
    }

    private void showStyles(List<StyleItem> styles) {
        adapter.setItems(styles);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies styleId when the check now passes, for example after the user grants the
        // permission elsewhere and returns. When nothing was tapped, it rewrites the value already
        // stored.
        if (hasPermission()) {
            EqualizerPreference.getInstance().setNotifyStyle(styleId);
            EqualizerDataHelper.getInstance().updateNotification();
        }
        // Rebinding runs hasPermission again, so selection marks appear or disappear to match the
        // current permission state.
        adapter.notifyDataSetChanged();
    }

    /**
     * Passes only when the requester's result state for code 32 is 0; any other state counts as
     * not granted.
     */
    private boolean hasPermission() {
        if (permissionRequester == null) {
            permissionRequester = PermissionRequester.getInstance();
        }
        if (permissionRequester.check(this, 32).getState() == 0) {
            return true;
        }
        return false;
    }

    private void showPermissionDialog(PermissionResult result) {
        CommonDialog.Params params = MusicPlayerUtils.createDialogConfig(this);
        params.title = getString(StringIds.permissionTitle);
        params.message = getString(StringIds.permissionMessage);
        params.positiveText = getString(StringIds.positiveButton);
        params.negativeText = getString(StringIds.negativeButton);
        // Only the positive button has a listener, so cancelling leaves styleId set but applies
        // nothing until a later resume passes the check.
        params.positiveListener = (dialog, which) -> onPermissionConfirmed(result, dialog, which);
        CommonDialog.show(this, params);
    }

    private void onPermissionConfirmed(PermissionResult result, DialogInterface dialog, int which) {
        permissionRequester.requestPermission(this, result);
        EventLogger.log();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The layout manager is created once and reused across orientation changes; only padding,
     * decoration and the span count change.
     */
    private void updateLayout(boolean isLandscape) {
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(this, 1);
        }
        // Drops the previous decoration first; without this each rotation would stack another set
        // of item offsets.
        if (decoration != null) {
            recyclerView.removeItemDecoration(decoration);
        }
        // Large or arc screens in landscape get 8dp padding on every side, 2 spans and a 16dp
        // SpaceItemDecoration. Every other case gets no padding, 1 span and EdgeDecoration(24dp,
        // 16dp).
        if (MusicPlayerUtils.isLargeScreen(this) || MusicPlayerUtils.isArcDevice(this)) {
            if (isLandscape) {
                int padding = DensityUtils.dpToPx(this, 8F);
                int offset = DensityUtils.dpToPx(this, 16F);
                recyclerView.setPadding(padding, padding, padding, padding);
                layoutManager.setSpanCount(2);
                decoration = new SpaceItemDecoration(offset);
            } else {
                int padding = DensityUtils.dpToPx(this, 24F);
                int offset = DensityUtils.dpToPx(this, 16F);
                recyclerView.setPadding(0, 0, 0, 0);
                layoutManager.setSpanCount(1);
                decoration = new EdgeDecoration(padding, offset);
            }
        } else {
            int padding = DensityUtils.dpToPx(this, 24F);
            int offset = DensityUtils.dpToPx(this, 16F);
            recyclerView.setPadding(0, 0, 0, 0);
            layoutManager.setSpanCount(1);
            decoration = new EdgeDecoration(padding, offset);
        }
        recyclerView.addItemDecoration(decoration);
        // Setting the same manager again after changing its span count makes the RecyclerView lay
        // out with the new count.
        recyclerView.setLayoutManager(layoutManager);
    }

    private class StyleViewHolder extends BaseAdapter.BaseViewHolder implements View.OnClickListener {
        ImageView iconView;
        ImageView selectedView;
        StyleItem item;

        StyleViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ViewIds.styleImage);
            selectedView = itemView.findViewById(ViewIds.styleSelected);
            itemView.setOnClickListener(this);
        }

        public void bind(StyleItem item) {
            this.item = item;
            this.iconView.setImageResource(item.iconRes);
            // The check mark shows only when the permission check passes and the stored style
            // equals this item's id. Without permission, no item looks selected.
            selectedView.setVisibility(hasPermission() && EqualizerPreference.getInstance().getNotifyStyle() == item.id ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Recorded before the permission check so onResume can apply this choice after the
            // user grants permission.
            styleId = item.id;
            if (!hasPermission()) {
                showPermissionDialog(PermissionResult.of(32));
                return;
            }
            // A visible mark means this style is already stored, so the write and the notification
            // refresh are skipped.
            if (selectedView.getVisibility() == View.VISIBLE) {
                return;
            }
            EqualizerPreference.getInstance().setNotifyStyle(item.id);
            EqualizerDataHelper.getInstance().updateNotification();
            // Rebinds every row so the mark moves from the old style to the new one.
            adapter.notifyDataSetChanged();
        }
    }

    private class StyleAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private List<StyleItem> items;

        public StyleAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        public void setItems(List<StyleItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The theme is reapplied on every bind, not only when the row is created.
            ThemeApplier.getInstance().applyTheme(viewHolder.itemView);
            ((StyleViewHolder) viewHolder).bind(items.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return new StyleViewHolder(inflater.inflate(LayoutIds.itemNotificationStyle, parent, false));
        }
    }

}
