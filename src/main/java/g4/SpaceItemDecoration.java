/*
 * Works out each item's gaps from its span index and its line index. It then places them on the
 * sides that match the list's orientation and layout direction.
 */
package g4;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps of space pixels between the items of a linear or grid list, none at the outer
 * edges (the list's own padding gives those).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The layout manager must be a LinearLayoutManager or GridLayoutManager. A plain linear
        // list counts as one span, with each item on its own line.
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        int spanCount = 1;
        int spanIndex = 0;
        int row = position;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            row = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
        }
        // Across the lines each item gives up its share so that every gap is space wide.
        int start = spanIndex * space / spanCount;
        // With space 12 and 3 spans: span 0 gets start 0 and end 8, span 1 gets 4 and 4, and span
        // 2 gets 8 and 0. Each of the two gaps is therefore 8+4 or 4+8, which is 12, and the outer
        // sides get 0.
        int end = space - (spanIndex + 1) * space / spanCount;
        // Only lines after the first get space in front, so no gap appears before the first line.
        int before = row > 0 ? space : 0;
        if (manager.getOrientation() == RecyclerView.VERTICAL) {
            boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            // In right-to-left layouts the start share goes on the right side.
            outRect.set(rtl ? end : start, before, rtl ? start : end, 0);
        } else {
            outRect.set(before, start, 0, end);
        }
    }
}
