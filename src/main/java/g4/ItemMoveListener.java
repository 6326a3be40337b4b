package g4;

/**
 * An adapter whose rows can be dragged: told of each step of a drag and of the drop.
 */
public interface ItemMoveListener {
    /**
     * The dragged row passed from one position to the next; the list shows it moved already.
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * The row was let go at position.
     */
    void onItemDrop(int position);
}
