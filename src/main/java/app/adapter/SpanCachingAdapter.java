/*
 * Keeps, for each adapter item, a running offset built from span sizes per view type. The offsets
 * are rebuilt whenever the adapter reports a full change, an insert or a removal while attached to
 * a RecyclerView. The layout manager present at rebuild time picks the strategy: the grid cache
 * advances the offset once per row, the linear cache once per item. Subclasses supply the sizes
 * through getSpanSize.
 */
package app.adapter;

import android.util.SparseIntArray;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SpanCachingAdapter extends RecyclerView.Adapter {
    private RecyclerView recyclerView;
    private SpanIndexCache cache;
    /**
     * Registered only while attached, so notifications that arrive while detached trigger no
     * rebuild.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RangeChangeObserver() {
        @Override
        public void onChanged() {
            rebuildCache();
        }
    };

    private void rebuildCache() {
        if (cache != null) {
            cache = null;
        }
        if (recyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Grid is checked first because GridLayoutManager extends LinearLayoutManager; any other
        // layout manager leaves the cache null.
        if (layoutManager instanceof GridLayoutManager) {
            cache = new GridSpanIndexCache(recyclerView, (GridLayoutManager) layoutManager, this);
        } else if (layoutManager instanceof LinearLayoutManager) {
            cache = new LinearSpanIndexCache(recyclerView, (LinearLayoutManager) layoutManager, this);
        } else {
            return;
        }
        cache.build();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        registerAdapterDataObserver(dataObserver);
        // The RecyclerView is stored before rebuilding, since rebuildCache returns early without
        // it.
        this.recyclerView = recyclerView;
        rebuildCache();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        unregisterAdapterDataObserver(dataObserver);
        this.recyclerView = null;
    }

    protected abstract int getSpanSize(int itemViewType);

    public abstract static class SpanIndexCache {
        protected final RecyclerView recyclerView;
        protected final LinearLayoutManager layoutManager;
        protected final SpanCachingAdapter adapter;
        protected int[] spanIndices;

        protected int cumulativeSpan;

        public SpanIndexCache(RecyclerView recyclerView, LinearLayoutManager layoutManager, SpanCachingAdapter adapter) {
            this.recyclerView = recyclerView;
            this.layoutManager = layoutManager;
            this.adapter = adapter;

        }

        final void build() {
            int itemCount = adapter.getItemCount();
            // spanIndices is sized to the item count at build time, so each count change needs a
            // rebuild, which the observer provides.
            spanIndices = new int[itemCount];
            cumulativeSpan = 0;
            // Sizes are looked up once per view type
            SparseIntArray itemSpanSizeCache = new SparseIntArray();
            for (int i = 0; i < itemCount; i++) {
                int viewType = adapter.getItemViewType(i);
                int spanSize;
                int indexOfKey = itemSpanSizeCache.indexOfKey(viewType);
                if (indexOfKey >= 0) {
                    spanSize = itemSpanSizeCache.valueAt(indexOfKey);
                } else {
                    spanSize = adapter.getSpanSize(viewType);
                    itemSpanSizeCache.put(viewType, spanSize);
                }
                computeIndex(i, viewType, itemCount, spanSize);
            }

        }

        protected abstract void computeIndex(int position, int viewType, int itemCount, int spanSize);
    }

    private static class GridSpanIndexCache extends SpanIndexCache {
        private final int spanCount;
        private final GridLayoutManager.SpanSizeLookup spanSizeLookup;

        private int usedSpan;

        public GridSpanIndexCache(RecyclerView recyclerView, GridLayoutManager layoutManager, SpanCachingAdapter adapter) {
            super(recyclerView, layoutManager, adapter);
            this.spanCount = layoutManager.getSpanCount();
            this.spanSizeLookup = layoutManager.getSpanSizeLookup();
        }

        @Override
        public void computeIndex(int position, int viewType, int itemCount, int spanSize) {
            // A null lookup counts every item as one column wide.
            int requiredSpan = spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(position);
            // An item that no longer fits in the current row starts a new one
            if (usedSpan + requiredSpan > spanCount) {
                // Example with three columns, width one each and size 10: positions 0 to 2 get 0,
                // and position 3 overflows, resets usedSpan to 1 and gets 10.
                usedSpan = requiredSpan;
                cumulativeSpan += spanSize;
                spanIndices[position] = cumulativeSpan;
            } else {
                usedSpan += requiredSpan;
                spanIndices[position] = cumulativeSpan;
            }
            // Closes the final partly or fully used row, so in that example four items leave the
            // offset at 20.
            if (position == itemCount - 1 && usedSpan > 0) {
                cumulativeSpan += spanSize;
            }

        }
    }

    private static class LinearSpanIndexCache extends SpanIndexCache {

        public LinearSpanIndexCache(RecyclerView recyclerView, LinearLayoutManager layoutManager, SpanCachingAdapter adapter) {
            super(recyclerView, layoutManager, adapter);
        }

        @Override
        protected void computeIndex(int position, int viewType, int itemCount, int spanSize) {
            // Each item gets the sum of the sizes before it, so sizes 10, 10 and 20 give 0, 10 and
            // 20, with the total ending at 40.
            spanIndices[position] = cumulativeSpan;
            cumulativeSpan += spanSize;
        }
    }
}
