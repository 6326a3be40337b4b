/*
 * Shows a record-permission prompt with an optional "do not ask again" checkbox. newInstance puts
 * two flags in the arguments, and createView reads them back, shows or hides the checkbox row and
 * wires the clicks. Confirm sets confirmed and asks the host activity to request the permission;
 * this only happens when the host is an EqualizerActivity or an ActivitySetting. onDismiss runs on
 * every close. Only when nothing was confirmed does it fall back to requestAudioPermission on the
 * initialize path and save a ticked box.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.StringIds;

import com.zenlelor.library.activity.ActivitySetting;
import com.zenlelor.library.activity.EqualizerActivity;

import e4.ClickUtils;
import e4.EqualizerPreference;

import app.base.BaseDialogFragment;

import theme.ThemeApplier;

public class CheckBoxConfirmDialog extends BaseDialogFragment implements View.OnClickListener {
    private boolean showDoNotAskAgain = true;
    private boolean fromInitialize = false;
    private AppCompatCheckBox checkBox;
    /**
     * Set only by the confirm button, and read in onDismiss to tell a confirmed close apart from
     * cancel, back or an outside touch.
     */
    private boolean confirmed = false;

    /**
     * Both flags are stored in the arguments bundle, so they are read back in createView
     * rather than kept only in fields.
     */
    public static CheckBoxConfirmDialog newInstance(boolean showDoNotAskAgain, boolean fromInitialize) {
        CheckBoxConfirmDialog dialog = new CheckBoxConfirmDialog();
        Bundle args = new Bundle();
        args.putBoolean("showDoNotAskAgain", showDoNotAskAgain);
        args.putBoolean("fromInitialize", fromInitialize);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the field defaults stay: the checkbox row is shown and fromInitialize
        // is false.
        if (getArguments() != null) {
            showDoNotAskAgain = getArguments().getBoolean("showDoNotAskAgain");
            fromInitialize = getArguments().getBoolean("fromInitialize");
        }

        View view = inflater.inflate(LayoutIds.dialog_permission, container, false);
        view.findViewById(StringIds.do_not_ask_layout).setVisibility(showDoNotAskAgain ? View.VISIBLE : View.GONE);

        // With the checkbox row gone, the button bar takes its top margin from a dimension
        // resource to keep the spacing. The cast requires the bar's parent to be a LinearLayout.
        if( ! showDoNotAskAgain) {
            FrameLayout buttonBar = view.findViewById(StringIds.button_layout);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonBar.getLayoutParams();
            params.topMargin = activity.getResources().getDimensionPixelSize(DimenIds.dialog_button_margin_top);
            buttonBar.setLayoutParams(params);
        }

        view.findViewById(StringIds.dialog_cancel).setOnClickListener(this);
        view.findViewById(StringIds.dialog_confirm).setOnClickListener(this);
        // Kept in a field because onDismiss reads its checked state after the click handlers.
        checkBox = view.findViewById(StringIds.do_not_ask_check_box);
        checkBox.setOnClickListener(this);

        ThemeApplier.getInstance().applyTheme(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped, and this applies to the checkbox too.
        if (ClickUtils.isFastClick()) return;

        // The preference stores the inverse of the box: checked means the prompt should not show
        // again. The return keeps the dialog open. Every other view, including cancel, falls
        // through to dismiss.
        if (v.getId() == StringIds.do_not_ask_check_box) {
            EqualizerPreference.getInstance().setShowRecordPermissionDialog(!checkBox.isChecked());
            return;
        } else if (v.getId() == StringIds.dialog_confirm) {
            confirmed = true;
            if (activity instanceof EqualizerActivity) {
                // fromInitialize selects the settings variant of the audio request on
                // EqualizerActivity.
                if (fromInitialize) {
                    ((EqualizerActivity)activity).requestRecordAudioWithSettings();
                } else {
                    ((EqualizerActivity)activity).requestRecordAudio();
                }
            } else if (activity instanceof ActivitySetting) {
                ((ActivitySetting)activity).requestRecordPermission();
            }
        }

        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Closed without confirming
        if (!confirmed) {
            // On the initialize path, closing without confirming still moves on to
            // requestAudioPermission, so that flow continues.
            if (fromInitialize && activity instanceof EqualizerActivity) {
                ((EqualizerActivity)activity).requestAudioPermission();
            }

            // A ticked box is saved again here because the dialog can close without any click, for
            // example through back or an outside touch. This relies on createView having
            // set checkBox.
            if (checkBox.isChecked()) {
                EqualizerPreference.getInstance().setShowRecordPermissionDialog(false);
            }
        }
    }
}
