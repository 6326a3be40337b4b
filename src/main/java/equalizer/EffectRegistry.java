/*
 * Maps equalizer effects to icon drawables and turns every effect switch off in one step. The
 * static block builds four fixed icon arrays and an empty name-to-icon map when the class loads;
 * resolveIconId fills that map once from preset name lists and then answers by effect id and key.
 * switchOffAllEffects clears the equalizer, bass, virtualizer and effect preferences, posts one
 * state event on the default EventBus, then refreshes the widget and notification through the
 * shared EqualizerDataHelper.
 */
package equalizer;

import com.prisario.equalizer.entity.Effect;

import app.equalizer.helper.EqualizerDataHelper;
import app.equalizer.helper.EqualizerPrefs;

import app.res.DrawableIds;

import org.greenrobot.eventbus.EventBus;

import equalizer.effect.EffectPresets;

import event.EffectStateEvent;

import config.ConfigStore;

import java.util.HashMap;

public abstract class EffectRegistry {
    public static final int[] presetIconsB;
    public static final int[] presetIconsA;
    public static final int[] presetIconsC;
    public static final int[] bluesPresetIcons;
    /**
     * Raw HashMap from preset name to Integer drawable id, created with capacity 50, above the at
     * most 35 entries (23 + 11 + 1) the fill loops can add.
     */
    public static final HashMap nameToIcon;
    public static boolean autoApply = true;

    /**
     * Id 0 and non-preset effects always map to presetIconsB[0]. Presets are looked up by key and
     * fall back to presetIconsB[0] when the key is unknown.
     */
    public static int resolveIconId(Effect effect) {
        // Name-to-icon table is filled lazily on first use
        if (nameToIcon.isEmpty()) {
            // The flag decides which name list pairs with which icon array. It is read only on the
            // first fill, so a later change of the flag leaves the table as built.
            if (!ConfigStore.isFeatureEnabled(1)) {
                // EffectPresets here resolves to the imported equalizer.effect class, because a
                // single-type import shadows the same-package equalizer.EffectPresets.
                String[] names = EffectPresets.getPresetNamesB();
                // Loops are bounded by the icon arrays, so each name array needs at least as many
                // entries: 23, 23, 11 and 1.
                for (int i = 0; i < presetIconsB.length; i++) {
                    nameToIcon.put(names[i], presetIconsB[i]);
                }
            } else {
                String[] names = EffectPresets.getPresetNamesA();
                for (int i = 0; i < presetIconsA.length; i++) {
                    nameToIcon.put(names[i], presetIconsA[i]);
                }
            }

            // A name repeated across lists keeps the icon put last.
            String[] namesC = EffectPresets.getPresetNamesC();
            for (int i = 0; i < presetIconsC.length; i++) {
                nameToIcon.put(namesC[i], presetIconsC[i]);
            }

            String[] bluesNames = EffectPresets.getBluesPresetName();
            for (int i = 0; i < bluesPresetIcons.length; i++) {
                nameToIcon.put(bluesNames[i], bluesPresetIcons[i]);
            }
        }

        // The id check runs before isPreset, so effect 0 gets presetIconsB[0] even when it is a
        // preset with a mapped key.
        if (effect.getId() == 0) {
            return presetIconsB[0];
        }

        if (effect.isPreset()) {
            Integer icon = (Integer) nameToIcon.get(effect.getKey());
            // Example: with the flag off, a preset whose key equals getPresetNamesB()[5] and
            // appears in neither later list gets presetIconsB[5]; an unknown key falls back.
            // presetIconsB[0] and presetIconsA[0] are the same drawable, so the fallback icon does
            // not depend on the flag.
            return icon != null ? icon : presetIconsB[0];
        }

        return presetIconsB[0];
    }

    public static String getContactEmail() {
        return "support@mail.example";
    }

    public static void switchOffAllEffects() {
        // All four preference setters are called before the event is posted and before the widget
        // and notification refresh, so anything those steps trigger runs after the writes were
        // issued.
        EqualizerPrefs.setEqualizerOn(false);
        EqualizerPrefs.setBassEnabled(false);
        EqualizerPrefs.setVirtualizerEnabled(false);
        EqualizerPrefs.setEffectEnabled(false);

        EffectStateEvent event = EffectStateEvent.builder();
        event.addFlag(1);
        event.addFlag(4);
        event.addFlag(8);
        event.addFlag(16);
        EventBus.getDefault().post(event);

        EqualizerDataHelper helper = EqualizerDataHelper.getInstance();
        helper.requestWidgetUpdate(true, false, false);
        helper.updateNotification();
    }

    static {
        // Runs at class load, so every array and the map exist before resolveIconId can be called.
        // presetIconsB holds drawable185 at positions 13 and 19, so two names can share one icon.
        presetIconsB = new int[]{
                DrawableIds.drawable74, DrawableIds.drawable180, DrawableIds.drawable79,
                DrawableIds.drawable160, DrawableIds.drawable240, DrawableIds.drawable39,
                DrawableIds.drawable59, DrawableIds.drawable69, DrawableIds.drawable230,
                DrawableIds.drawable109, DrawableIds.drawable155, DrawableIds.drawable44,
                DrawableIds.drawable135, DrawableIds.drawable185, DrawableIds.drawable210,
                DrawableIds.drawable89, DrawableIds.drawable150, DrawableIds.drawable145,
                DrawableIds.drawable225, DrawableIds.drawable185, DrawableIds.drawable140,
                DrawableIds.drawable220, DrawableIds.drawable235
        };
        presetIconsA = new int[]{
                DrawableIds.drawable74, DrawableIds.drawable180, DrawableIds.drawable44,
                DrawableIds.drawable160, DrawableIds.drawable240, DrawableIds.drawable39,
                DrawableIds.drawable114, DrawableIds.drawable119, DrawableIds.drawable124,
                DrawableIds.drawable195, DrawableIds.drawable205, DrawableIds.drawable200,
                DrawableIds.drawable165, DrawableIds.drawable170, DrawableIds.drawable175,
                DrawableIds.drawable54, DrawableIds.drawable69, DrawableIds.drawable145,
                DrawableIds.drawable225, DrawableIds.drawable185, DrawableIds.drawable210,
                DrawableIds.drawable220, DrawableIds.drawable235
        };
        presetIconsC = new int[]{
                DrawableIds.drawable129, DrawableIds.drawable190, DrawableIds.drawable99,
                DrawableIds.drawable34, DrawableIds.drawable215, DrawableIds.drawable104,
                DrawableIds.drawable94, DrawableIds.drawable84, DrawableIds.drawable145,
                DrawableIds.drawable245, DrawableIds.drawable64
        };
        bluesPresetIcons = new int[]{DrawableIds.drawable49};
        nameToIcon = new HashMap(50);
    }

}
