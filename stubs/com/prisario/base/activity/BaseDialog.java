/*
 * Stand-in for the maker's base library (com.prisario.base, outside code): a small working
 * replacement with the members this app calls.
 */
package com.prisario.base.activity;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Base of the library's button dialogs (shown with show(FragmentManager, tag)). Their button
 * callbacks receive the dialog and the index of the pressed button.
 */
public abstract class BaseDialog extends AppCompatDialogFragment {

    /**
     * Called with the dialog and the pressed button's index.
     */
    public interface OnClickListener {
        void onClick(BaseDialog dialog, int which);
    }
}
