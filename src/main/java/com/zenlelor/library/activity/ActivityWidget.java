/*
 * Shows a grid of home-screen widget previews and lets the user add one to the launcher. Tapping a
 * preview sends a pin request through AppWidgetManager, unless the device maker is on a fixed
 * list. The SquarePagerFragment dialog is shown on listed devices and whenever the pin request
 * can't be made or is refused. A receiver registered in onViewCreated and unregistered in
 * onDestroy catches the broadcast tied to the pin request and shows a success toast. The grid has
 * two columns in portrait and three in landscape, and is rebuilt on each configuration change.
 */
package com.zenlelor.library.activity;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlelor.library.activity.base.BaseActivity;
import com.zenlelor.library.activity.ipad.ActivityWidgetIpad;
import com.zenlelor.library.model.color.BaseColorTheme;
import com.lb.library.AndroidUtil;

import e4.MusicPlayerUtils;
import g.DrawableLoader;
import g4.SpaceItemDecoration;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.dialog.SquarePagerFragment;
import r3.WidgetEntity;
import theme.ThemeApplier;
import e4.ClickUtils;
import util.DensityUtils;
import util.DrawableUtils;
import app.equalizer.helper.PendingIntentHelper;
import util.ScreenUtils;
import app.util.ToastUtils;
import u6.ViewUtils;
import callback.ThemeChangeEvent;

import java.util.List;

public class ActivityWidget extends BaseActivity {

    /**
     * Receives the broadcast that fires through the PendingIntent requestPinWidget hands to the
     * launcher. A null intent or any other action is ignored without a toast.
     */
    private static class AddSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // The null check on action runs before equals, so an intent without an action can't
            // throw here.
            if (action != null && action.equals("action_widget_add_success")) {
                ToastUtils.showToast(context, StringIds.widget_add_success);
            }
        }
    }

    /**
     * getItemCount reads items directly, so setItems has to run before the first layout pass.
     * onViewCreated calls it right after setAdapter, within the same call.
     */
    private class WidgetAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private List<WidgetEntity> items;

        public void bindItem(WidgetViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, which stays valid because setItems only ever replaces
            // the whole list and then calls notifyDataSetChanged.
            return position;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast always holds because onCreateViewHolder creates nothing but
            // WidgetViewHolder.
            bindItem((WidgetViewHolder) holder, position);
        }

        @NonNull
        @Override
        public WidgetViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new WidgetViewHolder(inflater.inflate(LayoutIds.item_widget, viewGroup, false));
        }

        public void setItems(List<WidgetEntity> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        WidgetAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }
    }

    /**
     * Keeps the bound item so onClick knows which provider class to pin.
     */
    private class WidgetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView icon;
        WidgetEntity item;

        TextView label;

        public void bind(WidgetEntity item) {
            this.item = item;
            if (getAdapterPosition() == 0) {
                // the first preview is drawn at 90% of its original size
                Bitmap oldBitmap = BitmapFactory.decodeResource(getResources(), item.getPreviewRes());
                // Sizes are truncated by the int cast, so 400x300 becomes 360x270 and 333 wide
                // becomes 299. The matrix uses the same 0.9, so the whole source fits the new
                // bitmap.
                double scale = 0.9;
                Bitmap newBitmap = Bitmap.createBitmap((int) (oldBitmap.getWidth() * scale), (int) (oldBitmap.getHeight() * scale), oldBitmap.getConfig());
                Canvas canvas = new Canvas(newBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Matrix matrix = new Matrix();
                matrix.setScale((float) scale, (float) scale);
                canvas.drawBitmap(oldBitmap, matrix, paint);
                icon.setImageBitmap(newBitmap);
            } else {
                icon.setImageResource(item.getPreviewRes());
            }
            label.setText(item.getTitle());
        }

        WidgetViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(ViewIds.widget_image);
            label = itemView.findViewById(ViewIds.widget_name);
            itemView.setOnClickListener(this);
            // Each item container gets a white rounded background with a 6dp corner radius and a
            // label in the current theme text color. The theme is then applied across the whole
            // item view.
            BaseColorTheme theme = ThemeApplier.getInstance().getTheme();
            int radius = DensityUtils.dpToPx(ActivityWidget.this, 6.0f);
            ViewUtils.setBackground(itemView.findViewById(ViewIds.widget_container), DrawableUtils.createRoundDrawable(Color.WHITE, Color.WHITE, radius));
            label.setTextColor(theme.getTextColor());
            ThemeApplier.getInstance().applyThemeRecursive(itemView, theme, null);
        }

        @Override
        public void onClick(View v) {
            // Rapid repeat taps are dropped, so one burst can't fire several pin requests or
            // dialogs.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Listed manufacturers skip the pin request. On other devices the dialog appears only
            // when requestPinWidget returns false: below API 26, when the launcher has no pin
            // support, or when the request is rejected.
            if (!isManufacturerInList()) {
                if (requestPinWidget(ActivityWidget.this, item.getProviderClass())) {
                    return;
                }
            }
            SquarePagerFragment dialogFragment = new SquarePagerFragment();
            dialogFragment.show(getSupportFragmentManager(), null);
        }
    }

    private AddSuccessReceiver addSuccessReceiver;
    /**
     * Compared case-insensitively in isManufacturerInList, so the mixed casing here has no effect.
     */
    private final String[] manufacturers = {"xiaomi", "Meizu", "vivo", "coolpad", "OPPO"};
    private RecyclerView recyclerView;


    private Toolbar toolbar;

    private void updateGridColumns(boolean isLandscape) {
        // A new GridLayoutManager is installed on each call: three columns in landscape, two
        // otherwise.
        recyclerView.setLayoutManager(new GridLayoutManager(this, isLandscape ? 3 : 2));
    }

    public static void launch(Context context) {
        // Tablets are sent to ActivityWidgetIpad, and every other device opens this activity.
        AndroidUtil.start(context, ScreenUtils.isPad(context) ? ActivityWidgetIpad.class : ActivityWidget.class);
    }

    private boolean requestPinWidget(Context context, Class<?> clazz) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // The SDK check comes first, so isRequestPinAppWidgetSupported, an API 26 method, is never
        // reached on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported()) {
            ComponentName componentName = new ComponentName(context, clazz);
            // Every pin request uses request code 0 and the same action, so all requests share one
            // PendingIntent. Its broadcast is matched by the runtime receiver's filter.
            PendingIntent callbackIntent = PendingIntent.getBroadcast(context, 0, new Intent("action_widget_add_success"), PendingIntentHelper.adjustFlags(0));
            return appWidgetManager.requestPinAppWidget(componentName, null, callbackIntent);
        } else {
            return false;
        }
    }

    // manufacturers on this list (or an unknown one) get the manual instructions instead of a pin request
    private boolean isManufacturerInList() {
        String manufacturer = Build.MANUFACTURER;
        // A null or empty manufacturer counts as listed, so the device gets the dialog instead of
        // a pin attempt.
        if (TextUtils.isEmpty(manufacturer)) {
            return true;
        }
        for (String s : manufacturers) {
            // For example, Build.MANUFACTURER "Xiaomi" lowercases to "xiaomi" and matches; "OPPO"
            // and "oppo" match each other the same way.
            if (s.toLowerCase().equals(manufacturer.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private void toggleAddSuccessReceiver(boolean enable) {
        // onViewCreated enables the receiver once and onDestroy disables it once. Every enable
        // creates a fresh receiver instance.
        if (enable) {
            addSuccessReceiver = new AddSuccessReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_widget_add_success");
            // From API 34 a runtime receiver must declare an export flag, so the three-argument
            // overload is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                registerReceiver(addSuccessReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(addSuccessReceiver, intentFilter);
            }
        } else {
            // The null guard keeps a disable with no earlier enable from calling
            // unregisterReceiver with null.
            if (addSuccessReceiver != null) {
                unregisterReceiver(addSuccessReceiver);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_widget;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only orientation is checked, so other configuration changes rebuild the grid with the
        // same column count.
        updateGridColumns(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        toggleAddSuccessReceiver(false);
    }

    @Override
    public void onThemeChange(ThemeChangeEvent event) {
        super.onThemeChange(event);
        // Needs toolbar, which is set in onViewCreated. The title takes the new theme's text
        // color.
        toolbar.setTitleTextColor(event.getTheme().getTextColor());
        Drawable drawable = DrawableLoader.getDrawable(this, DrawableIds.ic_back);
        if (drawable != null) {
            // The icon is wrapped before tinting so the tint list also applies on older platform
            // versions. If the loader returns null, the current navigation icon stays.
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(event.getTheme().getTextColor()));
            toolbar.setNavigationIcon(drawable);
        }
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(ViewIds.toolbar);
        toolbar.setNavigationIcon(DrawableIds.ic_back);
        toolbar.setTitle(StringIds.widget);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityWidget.this.onBackPressed();
            }
        });
        recyclerView = view.findViewById(ViewIds.recycler_view);
        // Adds 8dp of spacing between grid items, converted to pixels for the current screen
        // density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(this, 8.0f)));
        // The starting column count comes from the current orientation; onConfigurationChanged
        // updates it afterwards.
        updateGridColumns(ScreenUtils.isLandscape(this));
        WidgetAdapter adapter = new WidgetAdapter(getLayoutInflater());
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.setItems(MusicPlayerUtils.getWidgetList());
        // Registered last, after the grid is set up, so a success broadcast can arrive only once
        // the screen is in place.
        toggleAddSuccessReceiver(true);
    }
}
