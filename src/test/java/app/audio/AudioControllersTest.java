/*
 * Robolectric tests that drive the static audio controllers directly and read the private effect
 * fields back by reflection. They cover three behaviours: band levels held while the equalizer is
 * off, the 10-band layout mapped onto 5 device bands, and the bass strength restored after effect
 * mode. Each test creates the controllers it needs, and the @After method releases them all.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static testing.Ui.field;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each controller drives its android.media.audiofx effect on the output mix, as Robolectric hosts
 * them (its equalizer has 5 bands).
 */
@RunWith(RobolectricTestRunner.class)
public class AudioControllersTest {

    /**
     * The controllers keep their effects in static fields. Releasing them after every test keeps
     * one test's effects and levels from carrying into the next.
     */
    @After
    public void releaseAll() {
        AudioEffectController.release();
        EqualizerController.release();
        BassController.release();
        VirtualizerController.release();
        LoudnessController.release();
        VisualizerController.setEnabled(false);
    }

    @Test
    public void bandLevelsReachTheEqualizerWhileEnabled() throws Exception {
        EqualizerController.create();
        // Type 0 and create(0) select the 5-band layout, which matches the 5 bands Robolectric's
        // equalizer reports.
        EqualizerController.setType(0);
        AudioEffectController.create(0);
        AudioEffectController.setEnabled(true);
        AudioEffectController.setBandLevel(2, 300);
        // field reads the controller's private static equalizer by reflection, so the asserts
        // check the real effect rather than the controller's own copy.
        Equalizer equalizer = field(EqualizerController.class, "equalizer");

        // A level set while off is kept and reaches the equalizer when it is switched on.
        AudioEffectController.setEnabled(false);
        AudioEffectController.setBandLevel(2, -300);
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
        // Each layout value equals its index, so every device band shows which layout band it
        // took. Device band 2 reads layout band 4, giving 4, and device band 4 reads layout band
        // 8, giving 8.
        AudioEffectController.setBands(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        Equalizer equalizer = field(EqualizerController.class, "equalizer");
        // Device band d takes layout band 2d.
        assertEquals(4, equalizer.getBandLevel((short) 2));
        assertEquals(8, equalizer.getBandLevel((short) 4));
    }

    @Test
    public void theEffectModeGivesTheSetBassStrengthBack() throws Exception {
        BassController.create();
        // A ratio of 0.4 becomes 400 on BassBoost's 0 to 1000 strength scale.
        BassController.setStrength(0.4f);
        BassBoost bassBoost = field(BassController.class, "bassBoost");

        // The effect mode boosts at full strength and gives the set strength back after.
        BassController.setEffectEnabled(true);
        assertEquals(1000, bassBoost.getRoundedStrength());
        BassController.setEffectEnabled(false);
        assertEquals(400, bassBoost.getRoundedStrength());
    }
}
