/*
 * Stand-in for the billing library's purchase carousel (outside code): a small working
 * replacement with the members this app calls.
 */
package r6;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of product item views of which at most one is selected (View.setSelected, so the item
 * layouts show it through state drawables). A tap selects the item when the listener agrees.
 */
public class PurchaseCarousel {
    private final ViewCreator viewCreator;
    private final List<View> itemViews = new ArrayList<>();
    private CarouselListener listener;
    private int selectedPosition = -1;

    public PurchaseCarousel(ViewCreator viewCreator) {
        this.viewCreator = viewCreator;
    }

    /**
     * Takes the item views with these ids from container, in this order.
     */
    public void attach(View container, int... itemIds) {
        for (int id : itemIds) {
            final View itemView = viewCreator.createView(container, id);
            final int position = itemViews.size();
            itemView.setOnClickListener(v -> {
                if (listener == null || listener.onItemSelected(itemView, position)) {
                    setSelectedPosition(position);
                }
            });
            itemViews.add(itemView);
        }
    }

    public List<View> getItemViews() {
        return itemViews;
    }

    public void setListener(CarouselListener listener) {
        this.listener = listener;
    }

    /**
     * -1 when no item is selected.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Selects the item at position, or none with -1. The listener is not called.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setSelected(i == position);
        }
    }
}
