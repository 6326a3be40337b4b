/*
 * The builder-style setters only store texts and the listener, and onCreateView copies them into
 * the inflated layout, so they must be set before the view is created. Every button click
 * dismisses the dialog first and then passes only the positive one on.
 */
package dialog;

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
 * A question with a negative and a positive button, texts set by the caller (the negative one
 * keeps the layout's "Cancel" unless set). Only the positive button reaches the listener, with
 * index 0; both buttons close the dialog. EffectNameDialog asks with it before deleting.
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    private String title;
    private String message;
    private String negativeText;
    private String positiveText;
    private BaseDialog.OnClickListener listener;

    /**
     * cancelable: whether Back and a touch outside close it too.
     */
    public static ConfirmDialog newInstance(boolean cancelable) {
        // setCancelable is applied to the new instance before any caller can show it.
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Each setter returns this, so calls chain: newInstance(true).setTitle(t).setPositiveText(p).
     */
    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public ConfirmDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public ConfirmDialog setOnClickListener(BaseDialog.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here. A null title or message leaves that text
        // empty.
        View view = inflater.inflate(LayoutIds.dialogConfirm, container, false);
        ((TextView) view.findViewById(ViewIds.confirm_title)).setText(title);
        ((TextView) view.findViewById(StringIds.dialog_message)).setText(message);
        TextView negativeButton = view.findViewById(StringIds.dialog_cancel);
        // Only the negative text falls back to the layout's own. The positive text is always
        // overwritten, so leaving it unset shows an empty button.
        if (negativeText != null) {
            negativeButton.setText(negativeText);
        }
        negativeButton.setOnClickListener(this);
        TextView positiveButton = view.findViewById(StringIds.dialog_confirm);
        positiveButton.setText(positiveText);
        positiveButton.setOnClickListener(this);
        // Theming runs over the finished view, after the texts are set.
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
        // The dialog is dismissed before the callback runs. The negative button, or a null
        // listener, only closes it.
        dismiss();
        // Any button whose id is not dialog_confirm counts as the negative one.
        if (v.getId() == StringIds.dialog_confirm && listener != null) {
            listener.onClick(this, 0);
        }
    }
}
