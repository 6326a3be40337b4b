package res;

import app.res.R;

/**
 * Fields are not final, so they are read at run time and can't be switch case labels.
 * Menu resource ids.
 */
public abstract class MenuIds {

    public static int menu_setting = R.menu.menu_setting;
    public static int menu_edge_lighting = R.menu.menu_edge_lighting;
}
