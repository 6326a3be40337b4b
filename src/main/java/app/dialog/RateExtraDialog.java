/*
 * Same prompt as RateDialog with an added negative button; both buttons dismiss, and only the
 * positive one opens the notification access settings. Unlike RateDialog, it leaves the opening
 * flag alone on dismissal.
 */
package app.dialog;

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

public class RateExtraDialog extends BaseDialogFragment implements View.OnClickListener {

    public static RateExtraDialog newInstance() {
        return new RateExtraDialog();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.layoutRateExtra, container, false);
        view.findViewById(StringIds.dialogPositive).setOnClickListener(this);
        view.findViewById(StringIds.dialogNegative).setOnClickListener(this);
        ThemeApplier.getInstance().applyTheme(view);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The guard runs before dismiss, so a tap that comes too fast leaves the dialog open.
        if (ClickUtils.isFastClick()) return;
        dismiss();
        if (view.getId() == StringIds.dialogPositive) {
            MusicPlayerUtils.openNotificationAccessSettings(this.activity, 12590);
        }
    }
}
