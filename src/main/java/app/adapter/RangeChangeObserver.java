/*
 * Routes item insertions and removals to onChanged, so subclasses need only override onChanged to
 * react to them and to full data changes.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RangeChangeObserver extends RecyclerView.AdapterDataObserver {

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}
