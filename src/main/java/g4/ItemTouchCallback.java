/*
 * Connects drag gestures to the adapter and the rows. onMove shifts the row on screen and reports
 * the step; onSelectedChanged tells a row it was picked up; clearView reports the drop and then
 * tells the row it was released.
 */
package g4;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder for an ItemTouchHelper: the rows move on screen while dragged, the
 * ItemMoveListener (the adapter) hears each step and the drop, and a row that is an
 * ItemTouchListener hears when it is picked up and let go. The drop is told before the row's
 * onItemClear, so the row sees the list in its new order. Vertical lists; no swiping.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final ItemMoveListener listener;
    /**
     * When false, a long press starts no drag, so drags have to be started through the
     * ItemTouchHelper itself.
     */
    private boolean longPressDragEnabled = true;

    public ItemTouchCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        this.longPressDragEnabled = enabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Up and down only, with 0 swipe flags, so rows cannot be swiped away.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // The adapter hears of the move before the listener, so the row moves on screen even when
        // listener is null. Returning true lets the drag continue from the new position.
        recyclerView.getAdapter().notifyItemMoved(from, to);
        if (listener != null) {
            listener.onItemMove(from, to);
        }
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only the start of a drag reaches the row. The helper also calls this with a null holder
        // when the drag ends, and the instanceof check filters that out.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof ItemTouchListener) {
            ((ItemTouchListener) viewHolder).onItemSelect();
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (listener != null) {
            listener.onItemDrop(viewHolder.getAdapterPosition());
        }
        if (viewHolder instanceof ItemTouchListener) {
            ((ItemTouchListener) viewHolder).onItemClear();
        }
    }
}
