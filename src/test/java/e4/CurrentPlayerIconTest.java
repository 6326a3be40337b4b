package e4;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import u6.AppContext;

/**
 * The stored music player's icon is shown only while that player is installed (a real package
 * manager check).
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentPlayerIconTest {

    @Test
    public void iconOnlyWhileTheStoredPlayerIsInstalled() {
        Context context = AppContext.getInstance().getContext();
        EqualizerPreference.getInstance().setCustomMusicPlayer("com.example.player");
        assertNull(MusicPlayerUtils.getCurrentMusicPlayerIcon());

        PackageInfo player = new PackageInfo();
        player.packageName = "com.example.player";
        player.applicationInfo = new ApplicationInfo();
        player.applicationInfo.packageName = "com.example.player";
        shadowOf(context.getPackageManager()).installPackage(player);
        assertNotNull(MusicPlayerUtils.getCurrentMusicPlayerIcon());
    }
}
