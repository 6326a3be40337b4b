package app.res;

/**
 * Fields are not final, so they are read at run time and can't be switch case labels.
 * Layout ids. Names with capitals name a lower-case layout file.
 */
public abstract class LayoutIds {

    public static int preference_item_view = R.layout.preference_item_view;
    public static int runModeItem = R.layout.run_mode_item;
    public static int shape_select_item = R.layout.shape_select_item;
    public static int shape_tune_item = R.layout.shape_tune_item;
}
