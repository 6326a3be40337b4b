/*
 * Base for list adapters that bind each entry of a raw List to a holder and forward clicks to an
 * OnItemActionListener. A full bind stores the item, then calls populate and then refreshViews. A
 * "state" payload calls only refreshViews, so holders can update their state without reloading
 * content.
 */
package app.adapter;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import callback.OnItemActionListener;
import util.ListUtils;

public abstract class ItemListAdapter extends SpanCachingAdapter {
    protected final LayoutInflater inflater;
    private final Point emptySize;
    protected OnItemActionListener listener;
    protected List items;

    public ItemListAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
        this.emptySize = new Point(-1, -1);
    }


    @Override
    protected int getSpanSize(int itemViewType) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return ListUtils.size(items);
    }


    public void bindItem(ItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public void bindItemPayloads(ItemViewHolder holder, int position, List payloads) {
        // A payload list without "state" falls back to the library default, which calls the
        // two-argument onBindViewHolder and so does a full bind.
        if (payloads.contains("state")) {
            holder.refreshViews();
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    protected void onItemClicked(Object item, View view, int position) {
        if (listener != null) listener.onItemAction(item, view, position);
    }

    protected void onItemsChanged() {

    }

    /**
     * The list is held, not copied. While attached, notifyDataSetChanged also reaches the
     * SpanCachingAdapter observer, rebuilding its span cache before onItemsChanged runs.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
        onItemsChanged();
    }

    public void setOnItemClickListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItemPayloads((ItemViewHolder) holder, position, payloads);
    }

    public abstract static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ItemListAdapter adapter;

        public Object item;

        public ItemViewHolder(ItemListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        public final void bind(Object itemData) {
            // The item is stored before populate and refreshViews run, so both of them and later
            // clicks see the current entry.
            this.item = itemData;
            populate(itemData);
            refreshViews();
        }


        public abstract void refreshViews();

        public abstract void populate(Object data);


        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the holder is unbound or a layout is
            // pending, so listeners may receive -1.
            adapter.onItemClicked(item, v, getAdapterPosition());
        }
    }
}
