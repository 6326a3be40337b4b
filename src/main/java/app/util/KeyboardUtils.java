/*
 * Opens and closes the soft keyboard for an EditText through the activity's InputMethodManager.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for an input field.
 */
public class KeyboardUtils {

    /**
     * Focuses the field and opens the keyboard once the field is attached to its window.
     */
    public static void showKeyboard(final EditText editText, Activity activity) {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.requestFocus();
        // Posting runs the request from the view's queue, after the focus request above;
        // SHOW_IMPLICIT lets the system decline when the user did not explicitly ask for input.
        editText.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public static void hideKeyboard(EditText editText, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so only the window holding the field is affected; a
        // detached field has no token.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
