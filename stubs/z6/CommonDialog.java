/*
 * Stand-in for the maker's dialog library (z6, outside code): a small working replacement with
 * the members this app calls.
 */
package z6;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * A title/message dialog with up to two buttons, drawn with the colours, sizes and backgrounds of
 * a {@link Params}. A button whose text is null is not shown; either button closes the dialog
 * after its listener has run.
 */
public final class CommonDialog {

    private CommonDialog() {
    }

    /**
     * What the dialog shows and how it looks. Start from {@link #create(Context)}, which fills in
     * plain defaults, then set the fields.
     */
    public static class Params {
        public String title;
        public String message;
        public String positiveText;
        public String negativeText;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        /** Window background of the dialog. */
        public Drawable background;
        public int titleColor;
        public int messageColor;
        public boolean titleBold;
        /** Typeface of title and message; titleBold makes the title's bold. */
        public Typeface typeface;
        public boolean cancelable;
        /** Text sizes in pixels. */
        public int titleTextSize;
        public int messageTextSize;
        public int buttonTextSize;
        public int positiveButtonColor;
        public int negativeButtonColor;
        public Drawable positiveButtonBackground;
        public Drawable negativeButtonBackground;

        /**
         * Defaults: white background, black bold title, dark grey message, 18/15/16 sp text and
         * transparent buttons, cancelable.
         */
        public static Params create(Context context) {
            Params params = new Params();
            params.background = new ColorDrawable(Color.WHITE);
            params.titleColor = Color.BLACK;
            params.messageColor = Color.DKGRAY;
            params.titleBold = true;
            params.typeface = Typeface.DEFAULT;
            params.cancelable = true;
            params.titleTextSize = sp(context, 18);
            params.messageTextSize = sp(context, 15);
            params.buttonTextSize = sp(context, 16);
            params.positiveButtonColor = params.negativeButtonColor = Color.BLACK;
            params.positiveButtonBackground = new ColorDrawable(Color.TRANSPARENT);
            params.negativeButtonBackground = new ColorDrawable(Color.TRANSPARENT);
            return params;
        }

        private static int sp(Context context, float sp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
        }
    }

    /**
     * Builds and shows the dialog over the activity.
     */
    public static AlertDialog show(Activity activity, Params params) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(params.title)
                .setMessage(params.message)
                .setPositiveButton(params.positiveText, params.positiveListener)
                .setNegativeButton(params.negativeText, params.negativeListener)
                .setCancelable(params.cancelable)
                .create();
        dialog.show();
        // The views exist only once the dialog is shown.
        dialog.getWindow().setBackgroundDrawable(params.background);
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        title.setTextColor(params.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.titleTextSize);
        title.setTypeface(params.typeface, params.titleBold ? Typeface.BOLD : Typeface.NORMAL);
        TextView message = dialog.findViewById(android.R.id.message);
        message.setTextColor(params.messageColor);
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.messageTextSize);
        message.setTypeface(params.typeface);
        styleButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), params.positiveButtonColor, params.positiveButtonBackground, params.buttonTextSize);
        styleButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), params.negativeButtonColor, params.negativeButtonBackground, params.buttonTextSize);
        return dialog;
    }

    private static void styleButton(Button button, int color, Drawable background, int textSize) {
        button.setTextColor(color);
        button.setBackground(background);
        // The theme's text-button tint would otherwise clear the given background.
        button.setBackgroundTintList(null);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
