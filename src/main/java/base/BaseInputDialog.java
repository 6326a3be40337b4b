/*
 * Stores the host in onAttach and paints the root view with the theme's dialog background in
 * onViewCreated. In onStart, once the dialog window exists, it clears the window background and
 * applies the soft-input mode and the optional dim setting. Subclasses adjust it through
 * getSoftInputMode, isTransparentBackground and updateBackground.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import theme.ThemeApplier;

/**
 * Base of the dialogs that build their own view in onCreateView. The root view carries the
 * themed panel (updateBackground) over a transparent window, and the window takes the soft-input
 * mode that getSoftInputMode returns.
 */
public abstract class BaseInputDialog extends AppCompatDialogFragment {
    /** The host activity, set while this dialog is attached. */
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the context this dialog attaches to is an Activity.
        activity = (Activity) context;
    }

    /**
     * The window's soft-input mode, a WindowManager.LayoutParams.SOFT_INPUT_* combination. 0 leaves
     * it unspecified.
     */
    protected int getSoftInputMode() {
        return 0;
    }

    /**
     * True keeps the screen behind the dialog undimmed.
     */
    public boolean isTransparentBackground() {
        return false;
    }

    /**
     * The manager to show follow-up dialogs with; it outlives this dialog.
     */
    protected FragmentManager getManager() {
        return getParentFragmentManager();
    }

    /**
     * Gives the root view the current theme's rounded dialog panel.
     */
    protected void updateBackground(View rootView) {
        // createDialogBackground receives the activity, so this must run after onAttach.
        rootView.setBackground(ThemeApplier.getInstance().createDialogBackground(activity));
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before onStart, so the panel is in place when the window is shown.
        updateBackground(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has been created, which is why these settings
        // wait for onStart rather than onCreateView.
        Window window = getDialog().getWindow();
        // A transparent window leaves only the root view's own rounded background visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Applied on every start, so a changed mode takes effect the next time the dialog starts.
        window.setSoftInputMode(getSoftInputMode());
        if (isTransparentBackground()) {
            // Only ever turns dimming off; when false, the window keeps its default dim amount.
            window.setDimAmount(0f);
        }
    }
}
