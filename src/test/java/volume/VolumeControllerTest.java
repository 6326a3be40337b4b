package volume;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The music stream's volume as a ratio, on Robolectric's AudioManager.
 */
@RunWith(RobolectricTestRunner.class)
public class VolumeControllerTest {

    @Test
    public void ratioMapsOntoTheMusicStream() {
        AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(max, VolumeController.getMaxVolume());

        VolumeController.setVolume(1f, 2);
        assertEquals(max, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(1f, VolumeController.getVolume(), 0f);

        VolumeController.adjust(false);
        assertEquals(max - 1, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        VolumeController.setVolume(0f, 2);
        assertEquals(0f, VolumeController.getVolume(), 0f);
    }
}
