/*
 * Small static list checks that treat a null list as empty, and an in-place filtered removal. The
 * class cannot be instantiated.
 */
package util;

import java.util.Iterator;
import java.util.List;

/**
 * Null-safe list helpers.
 */
public final class ListUtils {

    /**
     * Decides for one element of a list.
     */
    public interface ListPredicate {
        boolean test(Object item);
    }

    private ListUtils() {
    }

    /**
     * The list's size, 0 for null.
     */
    public static int size(List list) {
        return list == null ? 0 : list.size();
    }

    /**
     * True when the list is null or index is outside it.
     */
    public static boolean isInvalidIndex(List list, int index) {
        // For a list of size 3, indices 0 to 2 are valid, while -1 and 3 are invalid.
        return list == null || index < 0 || index >= list.size();
    }

    /**
     * Removes, in place, every element the predicate returns true for.
     */
    public static void removeIf(List list, ListPredicate predicate) {
        // Removing through the iterator avoids ConcurrentModificationException. Unlike size, this
        // method needs a non-null list whose iterator supports remove; Arrays.asList, for example,
        // throws UnsupportedOperationException.
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            if (predicate.test(iterator.next())) {
                iterator.remove();
            }
        }
    }
}
