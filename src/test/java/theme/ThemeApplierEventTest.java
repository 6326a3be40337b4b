package theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zenlelor.library.activity.ActivityNotificationAccessGide;
import com.zenlelor.library.model.color.BaseColorTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * ThemeApplier posts each theme change on the bus; an open screen restyles itself from it, and
 * ThemeManager saves it. Switching the mode keeps the accent's position in the other mode's list.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeApplierEventTest {

    @Test
    public void themeChangesReachAnOpenScreenAndAreSaved() {
        ThemeApplier applier = ThemeApplier.getInstance();
        // Starts from the light mode, whatever an earlier test left.
        applier.setDarkMode(false);
        BaseColorTheme chosen = null;
        for (BaseColorTheme theme : ThemeManager.getThemes(true)) {
            if (!theme.equals(applier.getTheme())) {
                chosen = theme;
            }
        }
        int position = ThemeManager.findIndex(chosen.getSelectedIndex(), true);
        ActivityNotificationAccessGide screen = Robolectric.buildActivity(ActivityNotificationAccessGide.class).setup().get();
        TextView text = screen.getContentView().findViewWithTag("titleTextColor");
        assertEquals(0xFF000000, text.getCurrentTextColor());

        applier.setTheme(chosen);
        assertEquals(0xFFFFFFFF, text.getCurrentTextColor());
        BaseColorTheme saved = ThemeManager.loadTheme();
        assertTrue(saved.isDark());
        assertEquals(chosen.getSelectedIndex(), saved.getSelectedIndex());

        applier.setDarkMode(false);
        assertEquals(0xFF000000, text.getCurrentTextColor());
        saved = ThemeManager.loadTheme();
        assertFalse(saved.isDark());
        assertEquals(ThemeManager.lightIndexes[position], saved.getSelectedIndex());
    }
}
