/*
 * Stand-in for the billing library's purchase carousel (outside code): a small working
 * replacement with the members this app calls.
 */
package r6;

import android.view.View;

/**
 * Supplies the carousel's item view for an id inside its container.
 */
public interface ViewCreator {
    View createView(View container, int id);
}
