/*
 * Checks the result of PresetManager.switchType: a bit set of the effect objects it made and
 * whether it changed nothing. The calls inside the test build on each other, since each switchType
 * sees what the previous call left, so their order matters.
 */
package app.preset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.audio.AudioEffectController;
import app.audio.BassController;
import app.audio.EqualizerController;
import app.audio.LoudnessController;
import app.audio.VirtualizerController;

/**
 * switchType reports which effects it made: 16 equalizer, 8 loudness, 2 bass, 4 virtualizer,
 * 1 band state.
 */
@RunWith(RobolectricTestRunner.class)
public class PresetManagerTest {

    @Before
    @After
    public void releaseAll() {
        // Running both before and after each test means every run starts with no effect made, even
        // if an earlier test failed.
        AudioEffectController.release();
        EqualizerController.release();
        BassController.release();
        VirtualizerController.release();
        LoudnessController.release();
        PresetManager.release();
    }

    @Test
    public void switchTypeMakesOnlyWhatIsNew() {
        PresetManager.PresetSwitchResult result = PresetManager.getInstance().switchType(0);
        assertFalse(result.unchanged);
        // The first call makes everything: 16 | 8 | 2 | 4 | 1 = 31.
        assertEquals(16 | 8 | 2 | 4 | 1, result.flags);

        result = PresetManager.getInstance().switchType(0);
        assertTrue(result.unchanged);
        assertEquals(0, result.flags);

        // Another type remakes only the equalizer; so does the same type after a release.
        result = PresetManager.getInstance().switchType(1);
        assertFalse(result.unchanged);
        assertEquals(16 | 1, result.flags);
        PresetManager.release();
        // Only the manager is released here and the effect controllers are kept, so the same type
        // again remakes just the equalizer and the band state.
        result = PresetManager.getInstance().switchType(1);
        assertFalse(result.unchanged);
        assertEquals(16 | 1, result.flags);
    }
}
