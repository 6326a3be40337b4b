/*
 * Stand-in for the billing library's purchase carousel (outside code): a small working
 * replacement with the members this app calls.
 */
package r6;

import android.view.View;

/**
 * Hears a tap on an item; returning false keeps the previous selection.
 */
public interface CarouselListener {
    boolean onItemSelected(View view, int index);
}
