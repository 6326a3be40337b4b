/*
 * Each showAt builds the popup anew. It inflates the content, fills a PresetAdapter from
 * EqualizerDataHelper and styles it through ThemeApplier. place then sizes the window from the
 * anchor and the bottom offset and cuts the mask's hole over the anchor row. The last anchor and
 * offset are kept so refresh can place the popup again. Every route to dismissal lifts the mask
 * through the dismiss listener. The host activity must be an EqualizerActivity, since the mask is
 * taken from it.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lb.library.AndroidUtil;
import com.prisario.equalizer.entity.Effect;
import com.zenlelor.library.activity.ActivityPreset;
import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.activity.ipad.ActivityPresetIpad;
import com.zenlelor.library.view.MaskView;

import java.util.List;

import app.equalizer.helper.EqualizerDataHelper;
import app.res.LayoutIds;
import app.res.ViewIds;
import theme.ThemeApplier;
import util.DensityUtils;
import util.ScreenUtils;

/**
 * The preset chooser that drops under the effect name when it is tapped: the presets (the hidden
 * user-defined effect left out), the current one marked, and a last row that opens the preset
 * manager. While it shows, the activity's MaskView dims the screen around the preset row and the
 * next touch there only closes it (EqualizerActivity.dispatchTouchEvent).
 */
public class PresetPopup {
    private final Activity activity;
    /**
     * Replaced on every showAt; only the latest window is tracked.
     */
    private PopupWindow window;
    private View anchor;
    /**
     * Kept so refresh can place the popup again with the same offset.
     */
    private int bottomOffset;
    private PresetAdapter adapter;

    public PresetPopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the list under the anchor (the preset row), down to bottomOffset (the banner's
     * height) above the bottom of the window.
     */
    public void showAt(View anchor, int bottomOffset) {
        View content = LayoutInflater.from(activity).inflate(LayoutIds.popupPreset, null);
        RecyclerView list = content.findViewById(ViewIds.preset_popup_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PresetAdapter();
        list.setAdapter(adapter);
        // Dismissed first so the mask is lifted before the preset manager opens.
        content.findViewById(ViewIds.preset_popup_manage).setOnClickListener(v -> {
            dismiss();
            AndroidUtil.start(activity, ScreenUtils.isPad(activity) ? ActivityPresetIpad.class : ActivityPreset.class);
        });
        ThemeApplier.getInstance().applyTheme(content);
        // Not focusable, so touches outside the popup reach the activity, whose dispatchTouchEvent
        // closes it.
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setBackgroundDrawable(ThemeApplier.getInstance().createDialogBackground(activity));
        // Every dismissal, whether by a preset row, the manage row or the activity, lifts the mask
        // here.
        window.setOnDismissListener(() -> setMaskVisible(null));
        place(bottomOffset, anchor);
    }

    /**
     * True while the list shows.
     */
    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    /**
     * Closes the list.
     */
    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    /**
     * Places the list again, under the anchor and bottomOffset above the bottom of the window,
     * for instance when the banner below changed its height.
     */
    public void place(int bottomOffset, View anchor) {
        this.anchor = anchor;
        this.bottomOffset = bottomOffset;
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // The list starts at the anchor's bottom edge, in window coordinates.
        int top = location[1] + anchor.getHeight();
        int width = anchor.getWidth();
        // Example: decor height 2000, offset 150 and anchor bottom 400 give 2000 - 150 - 400 =
        // 1450 px. If less room remains, the list still gets 96 dp, reaching into the offset area.
        int height = Math.max(activity.getWindow().getDecorView().getHeight() - bottomOffset - top, DensityUtils.dpToPx(activity, 96));
        // A showing popup is moved and resized in place. Otherwise it is sized first, because
        // showAtLocation uses the width and height already set.
        if (window.isShowing()) {
            window.update(location[0], top, width, height);
        } else {
            window.setWidth(width);
            window.setHeight(height);
            window.showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0], top);
        }
        // The undimmed rect is the anchor row, from its top to its bottom, as wide as the list.
        setMaskVisible(new RectF(location[0], location[1], location[0] + width, top));
    }

    /**
     * After a configuration change: placed again once laid out, or closed when the preset row
     * it hangs from was replaced.
     */
    public void refresh() {
        // Posted so the anchor has its new layout before it is measured again.
        anchor.post(() -> {
            if (!isShowing()) {
                return;
            }
            // A detached anchor belongs to a replaced view tree, so its position means nothing and
            // the popup closes instead.
            if (anchor.isAttachedToWindow()) {
                place(bottomOffset, anchor);
            } else {
                dismiss();
            }
        });
    }

    /**
     * Marks the current effect again after it changed.
     */
    public void updateCurrent() {
        // showAt must have run first, since that is where the adapter is made.
        adapter.notifyDataSetChanged();
    }

    /**
     * Dims the screen around the given rect of the window, or lifts the dimming when it is null.
     */
    private void setMaskVisible(RectF windowRect) {
        MaskView mask = ((EqualizerActivity) activity).getMaskView();
        if (windowRect == null) {
            mask.clearMask();
            mask.setVisibility(View.GONE);
            return;
        }
        int[] maskLocation = new int[2];
        mask.getLocationInWindow(maskLocation);
        // The rect comes in window coordinates and the mask draws in its own, so it is shifted by
        // the mask's offset. Example: with the mask at window y 80, a top of 400 becomes 320.
        windowRect.offset(-maskLocation[0], -maskLocation[1]);
        float radius = DensityUtils.dpToPx(activity, 20);
        mask.setVisibility(View.VISIBLE);
        mask.setMask(windowRect, radius, radius);
    }

    private class PresetAdapter extends RecyclerView.Adapter<PresetHolder> {
        private final List<Effect> effects;

        PresetAdapter() {
            effects = EqualizerDataHelper.getInstance().getEffects();
            // the first effect (user-defined) is not a preset to choose
            if (!effects.isEmpty()) {
                effects.remove(0);
            }
        }

        @Override
        public int getItemCount() {
            return effects.size();
        }

        @Override
        public PresetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(LayoutIds.popupPresetItem, parent, false);
            ThemeApplier.getInstance().applyTheme(view);
            return new PresetHolder(view);
        }

        @Override
        public void onBindViewHolder(PresetHolder holder, int position) {
            holder.bind(effects.get(position));
        }
    }

    private class PresetHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView iconView;
        private final TextView nameView;
        private Effect effect;

        PresetHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ViewIds.preset_popup_icon);
            nameView = itemView.findViewById(ViewIds.preset_popup_name);
            itemView.setOnClickListener(this);
        }

        void bind(Effect effect) {
            this.effect = effect;
            iconView.setImageResource(effect.getIconRes());
            nameView.setText(effect.getDisplayName(activity));
            // The current effect is matched with equals, so the mark follows Effect's equality
            // rather than list position.
            boolean current = effect.equals(EqualizerDataHelper.getInstance().getCurrentEffect());
            iconView.setSelected(current);
            nameView.setSelected(current);
        }

        @Override
        public void onClick(View v) {
            // Closed before the effect is applied, so the mask is already lifted when the new
            // effect takes over.
            dismiss();
            EqualizerDataHelper.getInstance().setEqualizer(effect);
        }
    }
}
