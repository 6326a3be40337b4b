/*
 * Setters only store the tip's place, colours and text. show builds a fresh padded TextView on a
 * rounded background from them, wraps it in a new Toast placed by gravity and margin, and posts
 * its own cancel after the duration. Only the last shown toast is kept, so each show first hides
 * the previous one.
 */
package e4;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import util.DensityUtils;
import util.DrawableUtils;

/**
 * A short tip: a rounded, coloured text bubble shown over the app through a toast. Callers set
 * its place, colours and text, and then show it for a duration.
 */
public class CustomToast {
    private final Context context;
    /**
     * Bound to the main looper, so the delayed cancel runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int topMargin;
    private int bottomMargin;
    private int gravity = -1;
    private int backgroundColor = Color.BLACK;
    private int textColor = Color.WHITE;
    private String text;
    private Toast toast;

    public CustomToast(Context context) {
        this.context = context;
    }

    /**
     * Distance from the top of the window; used unless a bottom margin is set.
     */
    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    /**
     * When above 0, the tip sits at the bottom of the window, this far up.
     */
    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    /**
     * The horizontal Gravity of the tip; -1 (the default) centres it.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Shows the tip as set so far and hides it after the given milliseconds. A tip still showing
     * gives way to the new one.
     */
    public void show(long duration) {
        if (toast != null) {
            toast.cancel();
        }
        TextView view = new TextView(context);
        int padding = DensityUtils.dpToPx(context, 12);
        // Horizontal padding is one and a half times the vertical: 12 dp at top and bottom, 18 dp
        // on each side.
        view.setPadding(padding + padding / 2, padding, padding + padding / 2, padding);
        view.setBackground(DrawableUtils.createRoundRectDrawable(DensityUtils.dpToPx(context, 10), backgroundColor));
        view.setTextColor(textColor);
        view.setText(text);
        Toast shown = new Toast(context);
        shown.setView(view);
        // LENGTH_LONG leaves room for the posted cancel to end the tip at the requested time when
        // that time is shorter than the system's long duration.
        shown.setDuration(Toast.LENGTH_LONG);
        int horizontal = gravity == -1 ? Gravity.CENTER_HORIZONTAL : gravity;
        // A bottom margin above 0 wins. Otherwise the top margin applies, so gravity -1 with top
        // margin 80 places the tip at TOP | CENTER_HORIZONTAL, 80 px down.
        if (bottomMargin > 0) {
            shown.setGravity(Gravity.BOTTOM | horizontal, 0, bottomMargin);
        } else {
            shown.setGravity(Gravity.TOP | horizontal, 0, topMargin);
        }
        shown.show();
        toast = shown;
        // The cancel targets this toast object, not the field, so it still ends this tip after a
        // newer one has replaced it in the field.
        handler.postDelayed(shown::cancel, duration);
    }
}
