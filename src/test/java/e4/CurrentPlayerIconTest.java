/*
 * Stores a player's package name and expects no icon; once testing.Ui.install registers a package
 * of that name with Robolectric's package manager, the same call must return one.
 */
package e4;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static testing.Ui.install;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stored music player's icon is shown only while that player is installed (a real package
 * manager check).
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentPlayerIconTest {

    @Test
    public void iconOnlyWhileTheStoredPlayerIsInstalled() {
        EqualizerPreference.getInstance().setCustomMusicPlayer("com.example.player");
        assertNull(MusicPlayerUtils.getCurrentMusicPlayerIcon());

        install("com.example.player");
        assertNotNull(MusicPlayerUtils.getCurrentMusicPlayerIcon());
    }
}
