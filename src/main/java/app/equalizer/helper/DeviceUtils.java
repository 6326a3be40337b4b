/*
 * Static device queries. getInitialConfig builds the first-launch switch flags from the effects
 * the platform reports, and isModel compares against Build.MODEL.
 */
package app.equalizer.helper;

import android.content.Context;
import android.media.audiofx.AudioEffect;
import android.os.Build;

/**
 * Device facts the audio setup depends on.
 */
public class DeviceUtils {

    /**
     * The switches to turn on at first launch, as EffectStateEvent flags: the equalizer (1)
     * always, bass (4) and virtualizer (8) where the device offers those effects.
     */
    public static int getInitialConfig(Context context) {
        int flags = 1;
        // queryEffects lists every effect implementation, so a type found more than once just sets
        // its bit again.
        for (AudioEffect.Descriptor descriptor : AudioEffect.queryEffects()) {
            if (AudioEffect.EFFECT_TYPE_BASS_BOOST.equals(descriptor.type)) {
                flags |= 4;
            } else if (AudioEffect.EFFECT_TYPE_VIRTUALIZER.equals(descriptor.type)) {
                flags |= 8;
            }
        }
        return flags;
    }

    public static boolean isModel(String model) {
        // An exact, case-sensitive match; model is the receiver, so it must not be null.
        return model.equals(Build.MODEL);
    }
}
