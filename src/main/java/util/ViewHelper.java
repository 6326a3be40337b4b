/*
 * Thin wrappers over View for backgrounds, visibility, layout direction and posting. It also holds
 * a recursive enable or disable that walks a view tree and lets a ViewFilter exempt whole
 * subtrees. setHidden and setInvisible map their flags onto setVisible or setVisibility, so all
 * visibility changes go through the same three View states.
 */
package util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small view helpers: backgrounds, visibility, layout direction, and work posted to a view's
 * message queue.
 */
public class ViewHelper {

    /**
     * Decides for one view of a tree walked by setViewsEnabled.
     */
    public interface ViewFilter {
        /**
         * Returns true when the filter has dealt with this view itself: setViewsEnabled then
         * leaves it and its children alone.
         */
        boolean accept(Object view);
    }

    public static void setBackgroundCompat(View view, Drawable background) {
        // View.setBackground needs API 16 or later.
        view.setBackground(background);
    }

    /**
     * VISIBLE when visible, GONE otherwise.
     */
    public static void setVisible(View view, boolean visible) {
        // GONE also removes the view from layout, so its neighbours close the gap. setInvisible
        // keeps the space instead.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * GONE when hidden, VISIBLE otherwise.
     */
    public static void setHidden(View view, boolean hidden) {
        setVisible(view, !hidden);
    }

    /**
     * INVISIBLE (keeping its space) when invisible, VISIBLE otherwise.
     */
    public static void setInvisible(View view, boolean invisible) {
        view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static boolean isRtl(View view) {
        // This uses the resolved layout direction, so it is only reliable once the view has
        // resolved it, typically after it is attached.
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Runs the runnable on the main thread once the view is attached, after the pending layout.
     */
    public static void post(View view, Runnable runnable) {
        view.post(runnable);
    }

    /**
     * Enables or disables root and everything under it, except the views the filter accepts.
     */
    public static void setViewsEnabled(View root, boolean enabled, ViewFilter filter) {
        // Returning before setEnabled leaves an accepted view and its whole subtree untouched. The
        // filter is consulted for every view, so it must not be null.
        if (filter.accept(root)) {
            return;
        }
        root.setEnabled(enabled);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // The recursion goes depth first and runs as deep as the view tree.
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewsEnabled(group.getChildAt(i), enabled, filter);
            }
        }
    }

    /**
     * The item view with the given id inside container (a ViewCreator for the purchase
     * carousel).
     */
    public static View createView(View container, int id) {
        // findViewById searches the container and its descendants and returns null when no view
        // has that id.
        return container.findViewById(id);
    }
}
