package g4;

/**
 * A row that can be dragged: told when the drag picks it up and when it lets it go.
 */
public interface ItemTouchListener {
    void onItemSelect();

    void onItemClear();
}
