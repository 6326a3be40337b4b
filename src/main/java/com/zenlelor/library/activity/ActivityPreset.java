/*
 * Lists the equalizer's effects except the first entry of the helper's list. The user can tap a
 * row to make that effect current, open a rename dialog from the edit button, or drag the handle
 * to reorder. Effects are loaded on a background executor and handed to the adapter on the UI
 * thread. An effect-change event reloads them from the helper, while an effect-list event takes
 * its list from the event. During a drag, onItemSelect records the start position, onItemDrop
 * moves the item in the adapter's list, and onItemClear passes that list back to the helper.
 */
package com.zenlelor.library.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlelor.library.activity.base.BaseActivity;
import com.zenlelor.library.model.color.BaseColorTheme;
import com.prisario.equalizer.entity.Effect;

import app.equalizer.helper.EqualizerDataHelper;
import app.equalizer.helper.ToolbarUtils;

import app.dialog.EffectNameDialog;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import d6.EffectListEvent;
import event.EffectChangeEvent;
import d6.PlayStateEvent;

import g4.BaseAdapter;
import g4.ItemMoveListener;
import g4.ItemTouchCallback;
import g4.ItemTouchListener;

import org.greenrobot.eventbus.Subscribe;

import theme.ThemeApplier;

import util.ListUtils;
import util.ObjectUtils;

import executor.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

public class ActivityPreset extends BaseActivity {
    private RecyclerView recyclerView;
    private EffectAdapter adapter;
    private ItemTouchHelper touchHelper;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityPreset;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(ViewIds.toolbar);
        toolbar.setNavigationIcon(DrawableIds.backArrow);
        toolbar.setTitle(StringIds.presetTitle);
        toolbar.setNavigationOnClickListener(v -> onBackClick(v));
        ToolbarUtils.fitToolbarTitle(toolbar);

        recyclerView = findViewById(ViewIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(null);
        adapter = new EffectAdapter(getLayoutInflater());
        recyclerView.setAdapter(adapter);

        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        // With long-press drag off, a drag starts only from the handle's touch listener in
        // EffectViewHolder.
        callback.setLongPressDragEnabled(false);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);

        // True makes the first load scroll to the current effect; reloads triggered by events keep
        // the scroll position.
        loadEffects(true);
    }

    @Subscribe
    public void onEqualizerEffectChanged(EffectChangeEvent event) {
        loadEffects(false);
    }

    @Subscribe
    public void onEventEffectListChanged(EffectListEvent event) {
        // Copies the event's list so removing the first entry leaves the event's own list
        // unchanged.
        List<Effect> effects = new ArrayList<>(event.getEffects());
        // the first effect is not shown in this list
        if (!effects.isEmpty()) {
            effects.remove(0);
        }
        adapter.setEffects(effects);
    }

    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        setEdgeLightingVisibleByUser(event.isPlaying());
    }

    /**
     * When indexCurrent is true, the list scrolls to the current effect after the adapter receives
     * the list.
     */
    private void loadEffects(boolean indexCurrent) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<Effect> effects = EqualizerDataHelper.getInstance().getEffects();
                if (!effects.isEmpty()) {
                    effects.remove(0);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setEffects(effects);
                        if (indexCurrent) {
                            // indexOf relies on Effect equality. It gives -1, and so no scroll,
                            // when the current effect is not in the shortened list.
                            int index = effects.indexOf(EqualizerDataHelper.getInstance().getCurrentEffect());
                            if (index >= 0) {
                                recyclerView.scrollToPosition(index);
                            }
                        }
                    }
                });
            }
        });
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * One holder per row. It handles taps on the row and its edit button, starts drags from the
     * handle and reports drag selection and release.
     */
    private class EffectViewHolder extends BaseAdapter.BaseViewHolder implements ItemTouchListener, View.OnTouchListener, View.OnClickListener {
        private final TextView nameView;
        private Effect effect;

        EffectViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ViewIds.presetName);
            itemView.findViewById(ViewIds.presetDrag).setOnTouchListener(this);
            itemView.findViewById(ViewIds.presetEdit).setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        public void bind(Effect effect) {
            this.effect = effect;
            this.nameView.setText(effect.getDisplayName(ActivityPreset.this));
            BaseColorTheme theme = ThemeApplier.getInstance().getTheme();
            // The current effect is drawn in the theme color and the others in the normal text
            // color. Tapping a row changes the current effect, and the rows are recolored when an
            // effect-change event reloads the list.
            nameView.setTextColor(ObjectUtils.equal(EqualizerDataHelper.getInstance().getCurrentEffect(), effect) ? theme.getThemeColor() : theme.getTextColor());
        }

        @Override
        public void onClick(View v) {
            // Only the edit button and the row itself register this listener, so every other click
            // is a row tap that selects the effect.
            int id = v.getId();
            if (id == ViewIds.presetEdit) {
                if (effect != null) {
                    EffectNameDialog.newInstanceForEffect(effect).show(getSupportFragmentManager(), null);
                }
            } else {
                EqualizerDataHelper.getInstance().setEqualizer(effect);
            }
        }

        @Override
        public void onItemSelect() {
            // Stores where the drag began; onItemDrop needs this start position because it
            // receives only the drop position.
            adapter.setDragFrom(getAdapterPosition());
            itemView.setAlpha(0.6F);
        }

        @Override
        public void onItemClear() {
            itemView.setAlpha(1F);
            // Hands the adapter's reordered list back to the helper.
            EqualizerDataHelper.getInstance().setEffects(adapter.getEffects());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Starts the drag as soon as the finger goes down on the handle. Returning true
                // consumes the touch so the row's click listener does not also fire.
                touchHelper.startDrag(this);
                return true;
            }
            return false;
        }
    }

    /**
     * Moves the element at from so that it ends at index to. For example, [A,B,C,D] with from 1
     * and to 3 becomes [A,C,D] after the removal and then [A,C,D,B]. Equal indices, a negative
     * from or a to at or past the size leave the list untouched.
     */
    public static void moveItem(List list, int from, int to) {
        if (from == to || from < 0 || to >= list.size()) {
            return;
        }
        Object itemMove = list.remove(from);
        list.add(to, itemMove);
    }

    private class EffectAdapter extends BaseAdapter implements ItemMoveListener {
        private final LayoutInflater inflater;
        private List<Effect> effects;
        /**
         * -1 means no drag is in progress. onItemDrop ignores drops while it holds -1 and resets
         * it after a move.
         */
        private int dragFrom = -1;

        EffectAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public EffectViewHolder onCreateItemHolder(ViewGroup parent, int type) {
            View view = inflater.inflate(LayoutIds.itemEffect, parent, false);
            ThemeApplier.getInstance().applyTheme(view);
            return new EffectViewHolder(view);
        }

        @Override
        public void onBindItemHolder(BaseAdapter.BaseViewHolder viewHolder, int position) {
            ((EffectViewHolder) viewHolder).bind(effects.get(position));
        }

        @Override
        public int getDataCount() {
            return ListUtils.size(effects);
        }

        public void setEffects(List<Effect> effects) {
            this.effects = effects;
            notifyDataSetChanged();
        }

        @Override
        public void onItemMove(int fromPosition, int toPosition) {

        }

        @Override
        public void onItemDrop(int position) {
            if (dragFrom != -1) {
                moveItem(this.effects, dragFrom, position);
                dragFrom = -1;
            }
        }

        public void setDragFrom(int from) {
            this.dragFrom = from;
        }

        /**
         * Returns the adapter's own list rather than a copy, so the helper receives the same list
         * object the adapter keeps using.
         */
        public List<Effect> getEffects() {
            return this.effects;
        }
    }
}
