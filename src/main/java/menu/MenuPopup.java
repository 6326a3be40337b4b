package menu;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenlelor.library.activity.base.BaseActivity;

import java.util.List;

import app.res.LayoutIds;
import app.res.ViewIds;
import f4.Popup;
import theme.ThemeApplier;
import util.DensityUtils;

/**
 * The menu that drops from a screen's menu button, one row per item of the screen's getItems().
 * A tap on a row closes it and tells the listener; a touch anywhere else on the screen only
 * closes it (BaseActivity.showPopup).
 */
public class MenuPopup implements Popup {
    private final Activity activity;
    private final MenuItemsProvider.MenuItemListener listener;
    private PopupWindow window;

    public MenuPopup(Activity activity, MenuItemsProvider.MenuItemListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Shows the menu under the anchor, its end edge on the anchor's.
     */
    public void show(View anchor) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout content = (LinearLayout) inflater.inflate(LayoutIds.popupMenu, null);
        List<PopupMenuItem> items = ((BaseActivity) activity).getItems();
        for (PopupMenuItem item : items) {
            View row = inflater.inflate(LayoutIds.popupMenuItem, content, false);
            ((TextView) row.findViewById(ViewIds.menu_item_title)).setText(item.getTitle(activity));
            ImageView imageView = row.findViewById(ViewIds.menu_item_image);
            if (item.getDrawable() != null) {
                int size = DensityUtils.dpToPx(activity, item.isIcon() ? 24 : 14);
                imageView.getLayoutParams().width = size;
                imageView.getLayoutParams().height = size;
                imageView.setImageDrawable(item.getDrawable());
            } else {
                imageView.setVisibility(View.GONE);
            }
            row.setOnClickListener(v -> {
                dismiss();
                listener.onMenuItemClick(item, v);
            });
            content.addView(row);
        }
        ThemeApplier.getInstance().applyTheme(content);
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setBackgroundDrawable(ThemeApplier.getInstance().createDialogBackground(activity));
        ((BaseActivity) activity).showPopup(this);
        window.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    @Override
    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    @Override
    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
