package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Virtualizer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.FreshInstall;

/**
 * Each controller drives its android.media.audiofx effect on the output mix, as Robolectric hosts
 * them (its equalizer has 5 bands).
 */
@RunWith(RobolectricTestRunner.class)
public class AudioControllersTest {

    @After
    public void releaseAll() {
        AudioEffectController.release();
        EqualizerController.release();
        BassController.release();
        VirtualizerController.release();
        LoudnessController.release();
        VisualizerController.setEnabled(false);
    }

    @SuppressWarnings("unchecked")
    private static <T> T held(Class<?> controller, String name) throws Exception {
        return (T) FreshInstall.getField(controller, name);
    }

    @Test
    public void bandLevelsReachTheEqualizerWhileEnabled() throws Exception {
        EqualizerController.create();
        EqualizerController.setType(0);
        EqualizerController.setEnabled(true);
        AudioEffectController.create(0);
        AudioEffectController.setEnabled(true);
        AudioEffectController.setBands(new int[]{100, 200, 300, 400, 500});
        Equalizer equalizer = held(EqualizerController.class, "equalizer");
        assertTrue(equalizer.getEnabled());
        assertEquals(300, equalizer.getBandLevel((short) 2));

        AudioEffectController.setEnabled(false);
        AudioEffectController.setBandLevel(2, -300);
        assertEquals(-300, AudioEffectController.getBandLevel(2));
        assertEquals(300, equalizer.getBandLevel((short) 2));
        AudioEffectController.setEnabled(true);
        assertEquals(-300, equalizer.getBandLevel((short) 2));
    }

    @Test
    public void tenBandLayoutIsSpreadOverTheDeviceBands() throws Exception {
        EqualizerController.create();
        EqualizerController.setType(1);
        AudioEffectController.create(1);
        AudioEffectController.setEnabled(true);
        AudioEffectController.setBands(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        Equalizer equalizer = held(EqualizerController.class, "equalizer");
        // Device band d takes layout band 2d.
        assertEquals(4, equalizer.getBandLevel((short) 2));
        assertEquals(8, equalizer.getBandLevel((short) 4));
    }

    @Test
    public void strengthsAreFractionsOfTheEffectsPerMille() throws Exception {
        BassController.create();
        BassController.setEnabled(true);
        BassController.setStrength(0.4f);
        VirtualizerController.create();
        VirtualizerController.setEnabled(true);
        VirtualizerController.setStrength(0.7f);
        LoudnessController.create();
        LoudnessController.setEnabled(true);
        LoudnessController.setGain(0.3f);
        BassBoost bassBoost = held(BassController.class, "bassBoost");
        Virtualizer virtualizer = held(VirtualizerController.class, "virtualizer");
        LoudnessEnhancer enhancer = held(LoudnessController.class, "enhancer");
        assertTrue(bassBoost.getEnabled());
        assertEquals(400, bassBoost.getRoundedStrength());
        assertEquals(700, virtualizer.getRoundedStrength());
        assertEquals(300f, enhancer.getTargetGain(), 0.5f);

        // The effect mode boosts at full strength and gives the set strength back after.
        BassController.setEffectEnabled(true);
        assertEquals(1000, bassBoost.getRoundedStrength());
        BassController.setEffectEnabled(false);
        assertEquals(400, bassBoost.getRoundedStrength());

        BassController.setEnabled(false);
        assertFalse(bassBoost.getEnabled());
    }

    @Test
    public void createReportsOnlyNewEffects() {
        assertTrue(BassController.create());
        assertFalse(BassController.create());
        BassController.release();
        assertTrue(BassController.create());
    }
}
