/*
 * Static helpers that change one text view's underline, its focusability or its screen-reader
 * focus.
 */
package i7;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

/**
 * Marks text views as links or readable text for keyboard and screen-reader users.
 */
public class AccessibilityUtils {

    /**
     * An underlined, focusable link; false removes both.
     */
    public static void setFocusableLink(TextView view, boolean link) {
        int flags = view.getPaintFlags();
        // Sets or clears only the underline bit, keeping the other paint flags, such as
        // strike-through, as they were.
        view.setPaintFlags(link ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
        view.setFocusable(link);
    }

    /**
     * Lets a screen reader stop on this text on its own.
     */
    public static void setFocusableText(TextView view, boolean focusable) {
        ViewCompat.setScreenReaderFocusable(view, focusable);
    }
}
