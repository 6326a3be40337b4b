/*
 * Base dialog whose onCreateView delegates to createView. onStart runs each time the dialog
 * becomes visible, and there the window's background and width are set, since the dialog window
 * exists by then. The activity field, cast in onAttach, is what createBackground hands to the
 * theme.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialogFragment;

import theme.ThemeApplier;

/**
 * Base of the app's small dialogs. Subclasses build the content in createView; the window gets
 * the themed background from createBackground and a width of 85 % of the screen's shorter side.
 */
public abstract class BaseDialogFragment extends AppCompatDialogFragment {
    /** The host activity, set while this dialog is attached. */
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity; any other context throws a ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * The window background: the theme's rounded dialog panel.
     */
    protected Drawable createBackground() {
        return ThemeApplier.getInstance().createDialogBackground(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null unless the fragment is shown as a dialog, so these fragments must only
        // be shown that way.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(createBackground());
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: a 1080 x 2340 screen gives 1080 * 0.85 = 918 px wide, the same in either
        // orientation.
        int width = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * 0.85f);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
