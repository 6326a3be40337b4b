/*
 * Immutable carrier of one BaseColorTheme. Subscribers read it through getTheme, and it holds
 * whatever theme the poster passed, null included.
 */
package callback;

import com.zenlelor.library.model.color.BaseColorTheme;

/**
 * Posted on the bus when the colour theme changes (ThemeApplier.setTheme / setDarkMode). Screens
 * also build one by hand with the current theme to style themselves on creation.
 */
public class ThemeChangeEvent {
    private final BaseColorTheme theme;

    public ThemeChangeEvent(BaseColorTheme theme) {
        this.theme = theme;
    }

    public BaseColorTheme getTheme() {
        return theme;
    }
}
