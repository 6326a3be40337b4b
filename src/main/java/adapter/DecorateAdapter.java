/*
 * Shows each decoration's drawable and tracks one selected id, read from EqualizerPreference at
 * construction and rewritten on every choice. A tap on a row, or resetSelection, goes through
 * select. select updates the id, saves it, rebinds every row so only the matching item shows
 * selected, then tells the listener. Without a listener the choice is still saved.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;

import decorate.DecorateItem;

import e4.EqualizerPreference;

import equalizer.EffectPresets;

import theme.ThemeApplier;

/**
 * The decorations (border styles) of the edge-lighting panel. The chosen one is kept under
 * "border_style_id" (1001, the first item, is no decoration) and shown selected; a tap chooses an
 * item, saves it and reports it.
 */
public class DecorateAdapter extends RecyclerView.Adapter<DecorateAdapter.Holder> {
    private static final String KEY_BORDER_STYLE = "border_style_id";

    private final LayoutInflater inflater;
    private final DecorateItem[] items;
    private OnItemClickListener listener;
    /**
     * Rows are compared with this by id in onBindViewHolder. It starts from the saved value, or
     * from the default item's id when nothing was saved.
     */
    private int selectedId;

    public interface OnItemClickListener {
        void onDecorateSelected(DecorateItem item);
    }

    public DecorateAdapter(LayoutInflater inflater, DecorateItem[] items) {
        this.inflater = inflater;
        this.items = items;
        selectedId = EqualizerPreference.getInstance().getInt(KEY_BORDER_STYLE, EffectPresets.getDefaultItem().getId());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public DecorateItem getItem(int position) {
        return items[position];
    }

    /**
     * Position of the item with the same id, or -1.
     */
    public int indexOf(DecorateItem item) {
        // Matches by id rather than by reference, so an item with an equal id from another array
        // still matches.
        for (int i = 0; i < items.length; i++) {
            if (items[i].getId() == item.getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Chooses the default item (no decoration), saves and reports it.
     */
    public void resetSelection() {
        select(EffectPresets.getDefaultItem());
    }

    private void select(DecorateItem item) {
        selectedId = item.getId();
        EqualizerPreference.getInstance().putInt(KEY_BORDER_STYLE, selectedId);
        // The whole set is rebound because both the previously selected row and the new one must
        // change state, and their positions aren't tracked.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDecorateSelected(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutIds.item_decorate, parent, false);
        ThemeApplier.getInstance().applyTheme(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DecorateItem item = items[position];
        holder.imageView.setImageResource(item.getDrawableRes());
        holder.itemView.setSelected(item.getId() == selectedId);
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView imageView;

        Holder(View itemView) {
            super(itemView);
            // The item layout's root must be a ViewGroup whose first child is the ImageView; any
            // other layout throws a ClassCastException here.
            imageView = (ImageView) ((ViewGroup) itemView).getChildAt(0);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is NO_POSITION while the adapter is being updated; a tap at that moment
            // is ignored rather than indexing -1.
            int position = getLayoutPosition();
            if (position != RecyclerView.NO_POSITION) {
                select(items[position]);
            }
        }
    }
}
