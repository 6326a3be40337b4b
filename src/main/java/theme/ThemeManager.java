/*
 * Stores the theme in its own preference store as two keys, a dark flag and an accent colour, and
 * builds themes from the two fixed colour lists. loadTheme reads the flag first because the
 * fallback colour depends on it. findIndex and getThemes pick the list by that same flag. An index
 * findIndex returns for one mode also fits the other list, since both lists have eight entries.
 */
package theme;

import com.zenlelor.library.model.color.BaseColorTheme;

import java.util.ArrayList;
import java.util.List;

import g7.PreferenceStore;

/**
 * Loads and saves the chosen theme (light or dark plus an accent colour) and holds the accent
 * colours offered for each mode. Both lists have the same length, and the same position holds the
 * same hue, so switching modes keeps the hue.
 */
public class ThemeManager {
    private static final PreferenceStore store = new PreferenceStore("theme_preference");

    private static final String KEY_DARK = "theme_dark";
    private static final String KEY_COLOR = "theme_color";

    /**
     * Accent colours for the dark mode: lighter tones that stand out on the dark background.
     */
    public static final int[] darkAccentColors = new int[]{
            0xFF64B5F6, 0xFF4DD0E1, 0xFF81C784, 0xFF7986CB,
            0xFFFFB74D, 0xFFE57373, 0xFFF06292, 0xFFBA68C8
    };

    /**
     * Accent colours for the light mode, in the same hue order as darkAccentColors.
     */
    public static final int[] lightAccentColors = new int[]{
            0xFF1E88E5, 0xFF00ACC1, 0xFF43A047, 0xFF3949AB,
            0xFFFB8C00, 0xFFE53935, 0xFFD81B60, 0xFF8E24AA
    };

    /**
     * The saved theme; light with the first accent until one is saved.
     */
    public static BaseColorTheme loadTheme() {
        boolean dark = store.getBoolean(KEY_DARK, false);
        BaseColorTheme theme = new BaseColorTheme();
        theme.setDark(dark);
        // The saved colour is used as stored, even when it is not in the current mode's list.
        theme.setThemeColor(store.getInt(KEY_COLOR, dark ? darkAccentColors[0] : lightAccentColors[0]));
        return theme;
    }

    public static void saveTheme(BaseColorTheme theme) {
        store.putBoolean(KEY_DARK, theme.isDark());
        store.putInt(KEY_COLOR, theme.getThemeColor());
    }

    /**
     * Position of the colour in the dark or the light list; 0 when the list does not hold it.
     */
    public static int findIndex(int color, boolean dark) {
        int[] colors = dark ? darkAccentColors : lightAccentColors;
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                return i;
            }
        }
        // Example: lightAccentColors[2] gives 2 with dark false, but 0 with dark true, because the
        // dark list holds no equal value.
        return 0;
    }

    /**
     * One theme per accent colour of the mode, as the theme dialog lists them.
     */
    public static List<BaseColorTheme> getThemes(boolean dark) {
        int[] colors = dark ? darkAccentColors : lightAccentColors;
        // A new list is made on each call, in the array's order, so a list position equals the
        // findIndex result.
        List<BaseColorTheme> themes = new ArrayList<>();
        for (int color : colors) {
            BaseColorTheme theme = new BaseColorTheme();
            theme.setDark(dark);
            theme.setThemeColor(color);
            themes.add(theme);
        }
        return themes;
    }
}
