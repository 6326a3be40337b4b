/*
 * Static helpers: one colours an EditText from two theme colours, the other returns its text,
 * trimmed on request.
 */
package u6;

import android.content.res.ColorStateList;
import android.widget.EditText;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

/**
 * Theme colours for text inputs, and reading their text.
 */
public class EditTextStyler {

    /**
     * Text in textColor, hint at half of it; the underline and selection take the accent.
     */
    public static void styleInput(EditText editText, int textColor, int accent) {
        editText.setTextColor(textColor);
        // Alpha 0x80 is 128 of 255, about half.
        editText.setHintTextColor(ColorUtils.setAlphaComponent(textColor, 0x80));
        // Alpha 0x66 is 102 of 255, so about 40 percent of the accent lies behind selected text.
        editText.setHighlightColor(ColorUtils.setAlphaComponent(accent, 0x66));
        ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(accent));
    }

    public static String getTrimmedText(EditText editText, boolean trim) {
        String text = editText.getText().toString();
        return trim ? text.trim() : text;
    }
}
