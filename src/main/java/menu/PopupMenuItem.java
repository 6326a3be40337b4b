package menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One row of a MenuPopup: a title, taken from the string resource that is also the row's id, and
 * an optional picture after it.
 */
public class PopupMenuItem {
    private final int id;
    private final String title;
    private final Drawable drawable;
    private final boolean icon;

    private PopupMenuItem(int id, String title, Drawable drawable, boolean icon) {
        this.id = id;
        this.title = title;
        this.drawable = drawable;
        this.icon = icon;
    }

    public static PopupMenuItem createItem(int titleRes) {
        return new PopupMenuItem(titleRes, null, null, false);
    }

    /**
     * A row with a small mark, such as a colour dot. A null title shows the string of titleRes.
     */
    public static PopupMenuItem createDrawableItem(int titleRes, String title, Drawable drawable) {
        return new PopupMenuItem(titleRes, title, drawable, false);
    }

    /**
     * A row with an app icon. A null title shows the string of titleRes.
     */
    public static PopupMenuItem createIconItem(int titleRes, String title, Drawable icon) {
        return new PopupMenuItem(titleRes, title, icon, true);
    }

    public int getId() {
        return id;
    }

    public String getTitle(Context context) {
        return title != null ? title : context.getString(id);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * True for an app icon, false for a small mark.
     */
    public boolean isIcon() {
        return icon;
    }
}
