/*
 * Two-button dialog that records which button closed it in two flags. Cancel marks the first
 * choice and OK the second. Any close that is not the OK button, such as back or an outside touch,
 * also counts as the first choice.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.StringIds;

import app.base.BaseDialogFragment;

import theme.ThemeApplier;

public class ChoiceDialog extends BaseDialogFragment implements View.OnClickListener {
    private boolean firstChosen, secondChosen;

    public static ChoiceDialog newInstance() {
        return new ChoiceDialog();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.dialog_choice, container, false);

        ThemeApplier.getInstance().applyTheme(view);
        TextView messageView = view.findViewById(StringIds.dialog_message);
        // The message colour depends only on whether the current theme is light or dark.
        messageView.setTextColor(ThemeApplier.getInstance().isLightTheme() ? -872415232 : -855638017);

        view.findViewById(StringIds.dialog_button_cancel).setOnClickListener(this);
        view.findViewById(StringIds.dialog_button_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The two flags stay mutually exclusive: each button sets one and clears the other.
        if (v.getId() == StringIds.dialog_button_cancel) {
            firstChosen = true;
            secondChosen = false;
        } else if (v.getId() == StringIds.dialog_button_ok) {
            firstChosen = false;
            secondChosen = true;
        }

        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissing without the second choice counts as the first one
        if (!secondChosen) {
            firstChosen = true;
        }

        // Both flags are settled before super.onDismiss runs.
        super.onDismiss(dialog);
    }
}
