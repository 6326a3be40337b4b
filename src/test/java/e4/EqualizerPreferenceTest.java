package e4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Values written through EqualizerPreference (a g7.PreferenceStore) are read back by a new
 * instance over the same SharedPreferences file, and a removed key reads as its default.
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerPreferenceTest {

    private static EqualizerPreference newInstance() throws Exception {
        Constructor<EqualizerPreference> constructor = EqualizerPreference.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    @Test
    public void valuesSurviveANewInstance() throws Exception {
        EqualizerPreference preference = newInstance();
        preference.setRunSpeed(0.75f);
        preference.setNotifyStyle(1);
        preference.setLightingEnable(false);
        preference.setCustomMusicPlayer("com.example.player");
        preference.setNotificationAccessTryCount(4);
        preference.resetNotificationAccessTryCount();

        EqualizerPreference reread = newInstance();
        assertEquals(0.75f, reread.getRunSpeed(), 0f);
        assertEquals(1, reread.getNotifyStyle());
        assertFalse(reread.isLightingEnabled());
        assertEquals("com.example.player", reread.getCustomMusicPlayer());
        assertEquals(0, reread.getNotificationAccessTryCount());
    }
}
