/*
 * Has a single method, so it can be passed as a lambda; item arrives untyped.
 */
package callback;

import android.view.View;

/**
 * Told when an item of a list adapter is clicked: the item, the clicked view and its position.
 */
public interface OnItemActionListener {
    void onItemAction(Object item, View view, int position);
}
