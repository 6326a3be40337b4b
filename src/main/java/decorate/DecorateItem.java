package decorate;

/**
 * One edge-lighting decoration style of the equalizer.EffectPresets catalogue: its id, the tab
 * (group) it is listed under and its drawable.
 */
public class DecorateItem {
    private final int id;
    private final int tabIndex;
    private final int drawableRes;

    public DecorateItem(int id, int tabIndex, int drawableRes) {
        this.id = id;
        this.tabIndex = tabIndex;
        this.drawableRes = drawableRes;
    }

    public int getId() {
        return id;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
