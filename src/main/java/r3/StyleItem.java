package r3;

/**
 * One notification style offered on the style screen: its id (as stored in
 * EqualizerPreference.notifyStyle) and the drawable resource of its preview.
 */
public class StyleItem {
    public final int id;
    public final int iconRes;

    public StyleItem(int id, int iconRes) {
        this.id = id;
        this.iconRes = iconRes;
    }
}
