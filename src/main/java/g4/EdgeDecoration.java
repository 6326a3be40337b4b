/*
 * An item decoration that sets each item's offsets from its adapter position and the list's item
 * count.
 */
package g4;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * For a one-column vertical list: an edge-pixel margin on both sides and above the first and
 * below the last item, and space pixels between items.
 */
public class EdgeDecoration extends RecyclerView.ItemDecoration {

    private final int edge;
    private final int space;

    public EdgeDecoration(int edge, int space) {
        this.edge = edge;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int last = state.getItemCount() - 1;
        // A lone item gets edge on all four sides. In a list of 3, the middle item gets space
        // above and nothing below.
        outRect.set(edge, position == 0 ? edge : space, edge, position == last ? edge : 0);
    }
}
