package app.audio;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Levels map onto slider fractions over the device's band-level range. Robolectric's equalizer
 * reports no range, so the default -1500..1500 millibels applies.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioEffectControllerTest {

    @Test
    public void fractionEndsAreTheRangeEnds() {
        assertEquals(-1500, AudioEffectController.fromFraction(0f));
        assertEquals(1500, AudioEffectController.fromFraction(1f));
        assertEquals(0, AudioEffectController.fromFraction(0.5f));
        assertEquals(0f, AudioEffectController.toFraction(-1500), 0f);
        assertEquals(1f, AudioEffectController.toFraction(1500), 0f);
        assertEquals(0.5f, AudioEffectController.toFraction(0), 0f);
    }

    @Test
    public void robolectricEqualizerHasTheFiveBandLayout() {
        assertEquals(0, AudioEffectController.getType());
    }
}
