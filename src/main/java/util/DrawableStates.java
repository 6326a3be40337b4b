/*
 * Holds shared state arrays and builds ColorStateLists and StateListDrawables from them. Each
 * builder lists the more specific states first and stateDefault last, so the earlier entry wins
 * when a view matches several states. createStateDrawable loads resources through DrawableLoader
 * and then builds the list with createSelectorDrawable.
 */
package util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import g.DrawableLoader;

/**
 * State sets and the state lists built from them. In every list the special states come first
 * and the default entry last, because the first matching entry wins.
 */
public class DrawableStates {

    /**
     * An empty state set matches every view state. It must therefore stay the last entry of any
     * list, or the entries after it never match.
     */
    public static final int[] stateDefault = new int[0];
    public static final int[] stateSelected = {android.R.attr.state_selected};
    public static final int[] statePressed = {android.R.attr.state_pressed};
    public static final int[] stateChecked = {android.R.attr.state_checked};
    /**
     * A negative attribute id matches when that state is absent.
     */
    public static final int[] stateUnchecked = {-android.R.attr.state_checked};
    public static final int[] stateEnabled = {android.R.attr.state_enabled};
    public static final int[] stateDisabled = {-android.R.attr.state_enabled};

    /**
     * normal, and selected while the view is selected.
     */
    public static ColorStateList createIconTintList(int normal, int selected) {
        // The colours array runs parallel to the state sets, so the selected colour comes first,
        // matching stateSelected.
        return new ColorStateList(new int[][]{stateSelected, stateDefault}, new int[]{selected, normal});
    }

    /**
     * normal, and disabled while the view is disabled.
     */
    public static ColorStateList createTextColorList(int normal, int disabled) {
        return new ColorStateList(new int[][]{stateDisabled, stateDefault}, new int[]{disabled, normal});
    }

    public static ColorStateList createTextColorsWithPressed(int normal, int pressed) {
        return new ColorStateList(new int[][]{statePressed, stateDefault}, new int[]{pressed, normal});
    }

    /**
     * For check boxes: normal, checked, and disabled (which wins over checked).
     */
    public static ColorStateList createCheckTintList(int normal, int checked, int disabled) {
        // A view that is both disabled and checked matches stateDisabled first, so it gets the
        // disabled colour.
        return new ColorStateList(new int[][]{stateDisabled, stateChecked, stateDefault},
                new int[]{disabled, checked, normal});
    }

    /**
     * normal, selected, and disabled (which wins over selected).
     */
    public static ColorStateList createThreeStateTintList(int normal, int selected, int disabled) {
        return new ColorStateList(new int[][]{stateDisabled, stateSelected, stateDefault},
                new int[]{disabled, selected, normal});
    }

    /**
     * normal, selected while selected, and pressed (when not null) while pressed.
     */
    public static Drawable createSelectorDrawable(Drawable normal, Drawable selected, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // Selected is added before pressed, so a selected view that is being pressed shows the
        // selected drawable.
        drawable.addState(stateSelected, selected);
        if (pressed != null) {
            drawable.addState(statePressed, pressed);
        }
        drawable.addState(stateDefault, normal);
        return drawable;
    }

    /**
     * ids holds the selected drawable first, then the normal one.
     */
    public static Drawable createStateDrawable(Context context, int[] ids) {
        // ids must hold at least two entries. Index 1 becomes the normal drawable and index 0 the
        // selected one, and the list has no pressed entry.
        return createSelectorDrawable(DrawableLoader.getDrawable(context, ids[1]),
                DrawableLoader.getDrawable(context, ids[0]), null);
    }

    /**
     * pressed while pressed, normal otherwise.
     */
    public static Drawable createRippleBackground(Drawable pressed, Drawable normal) {
        StateListDrawable drawable = new StateListDrawable();
        // Pressed comes before the default entry. In the reverse order the empty default set would
        // always match first.
        drawable.addState(statePressed, pressed);
        drawable.addState(stateDefault, normal);
        return drawable;
    }
}
