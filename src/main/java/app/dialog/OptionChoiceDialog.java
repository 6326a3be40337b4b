/*
 * Two-button dialog that reports on dismissal whether the first option was chosen. onClick records
 * which button was tapped and dismisses; onDismiss then calls the listener, treating any dismissal
 * without the second button as the first choice.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import app.base.BaseDialogFragment;
import app.res.LayoutIds;
import app.res.StringIds;
import theme.ThemeApplier;

public class OptionChoiceDialog extends BaseDialogFragment implements View.OnClickListener {
    private OnChoiceListener listener;
    private boolean firstChosen;
    private boolean secondChosen;

    public interface OnChoiceListener {
        void onChoice(boolean isFirstChoice);
    }

    public static OptionChoiceDialog newInstance() {
        return new OptionChoiceDialog();
    }

    /**
     * True when the manager knows a fragment with this tag, whether or not it is visible.
     */
    public static boolean isShowing(FragmentManager fragmentManager, String tag) {
        return fragmentManager.findFragmentByTag(tag) != null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.layoutOptionChoice, container, false);
        view.findViewById(StringIds.choiceFirst).setOnClickListener(this);
        view.findViewById(StringIds.choiceSecond).setOnClickListener(this);
        ThemeApplier.getInstance().applyTheme(view);
        return view;
    }

    public void setListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == StringIds.choiceFirst) {
            firstChosen = true;
            secondChosen = false;
        } else if (v.getId() == StringIds.choiceSecond) {
            firstChosen = false;
            secondChosen = true;
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Example: tapping the second button leaves firstChosen false, so false is reported;
        // tapping the first button or closing the dialog any other way reports true.
        if (!secondChosen) {
            firstChosen = true;
        }
        // The listener is called once per dismissal, and only if it was set.
        if (listener != null) {
            listener.onChoice(firstChosen);
        }
        super.onDismiss(dialog);
    }
}
