/*
 * Single-button prompt that open() and MusicPlayerDialog show while the app is not ready. Its
 * button opens the notification access settings, and its dismissal clears the
 * OpenMusicPlayerDialog opening flag.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseDialogFragment;
import e4.ClickUtils;
import e4.MusicPlayerUtils;
import app.res.LayoutIds;
import app.res.StringIds;
import theme.ThemeApplier;

public class RateDialog extends BaseDialogFragment implements View.OnClickListener {

    public static RateDialog newInstance() {
        return new RateDialog();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.layoutRate, container, false);
        view.findViewById(StringIds.dialogPositive).setOnClickListener(this);
        ThemeApplier.getInstance().applyTheme(view);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Fast repeated taps are ignored before the dialog is dismissed.
        if (ClickUtils.isFastClick()) return;
        dismiss();
        if (view.getId() == StringIds.dialogPositive) {
            MusicPlayerUtils.openNotificationAccessSettings(this.activity, 12590);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // open() leaves the flag set when it routes to this dialog, so it is cleared here.
        OpenMusicPlayerDialog.setOpening(false);
        super.onDismiss(dialog);
    }
}
