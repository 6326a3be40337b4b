package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.base.activity.BaseDialog;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import theme.ThemeApplier;

/**
 * A question with cancel and confirm. Only confirm reaches the listener, with button index 0;
 * both buttons close the dialog.
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    private String title;
    private String message;
    private String confirmText;
    private BaseDialog.OnClickListener confirmListener;

    public static ConfirmDialog newInstance() {
        return new ConfirmDialog();
    }

    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmDialog setConfirmListener(BaseDialog.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.dialogConfirm, container, false);
        ((TextView) view.findViewById(ViewIds.confirm_title)).setText(title);
        ((TextView) view.findViewById(StringIds.dialog_message)).setText(message);
        TextView confirmButton = view.findViewById(StringIds.dialog_confirm);
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(this);
        view.findViewById(StringIds.dialog_cancel).setOnClickListener(this);
        ThemeApplier.getInstance().applyTheme(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The themed panel is the root view's own background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == StringIds.dialog_confirm && confirmListener != null) {
            confirmListener.onClick(this, 0);
        }
    }
}
