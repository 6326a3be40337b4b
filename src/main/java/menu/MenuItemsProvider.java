package menu;

import android.view.View;

/**
 * A screen's side of its MenuPopup: the screen provides the rows (BaseActivity.getItems) and
 * hears which one was tapped.
 */
public interface MenuItemsProvider {

    interface MenuItemListener {
        void onMenuItemClick(PopupMenuItem item, View view);
    }
}
