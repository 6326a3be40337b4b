/*
 * Builds a titled AlertDialog from string resources. Its only button is OK, whose listener
 * finishes whatever activity hosts the fragment.
 */
package b6;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import app.res.StringIds2;

/**
 * Thanks the user once the feedback message has gone to the mail app; OK closes the feedback
 * screen too.
 */
public class FeedbackDialog extends AppCompatDialogFragment {

    /**
     * No arguments are set, so the dialog is rebuilt the same way after a configuration change.
     */
    public static FeedbackDialog newInstance() {
        return new FeedbackDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(StringIds2.feedback_thanks_title)
                .setMessage(StringIds2.feedback_thanks_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> requireActivity().finish())
                .create();
    }
}
