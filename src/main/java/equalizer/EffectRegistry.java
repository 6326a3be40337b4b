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
    public static final int[] primaryIds;
    public static final int[] secondaryIds;
    public static final int[] tertiaryIds;
    public static final int[] quaternaryIds;
    public static final HashMap nameToId;
    public static boolean autoApply = true;

    /**
     * Id 0 and non-preset effects always map to primaryIds[0]. Presets are looked up by key and
     * fall back to primaryIds[0] when the key is unknown.
     */
    public static int resolveId(Effect effect) {
        // Name-to-id table is filled lazily on first use
        if (nameToId.isEmpty()) {
            // The flag decides which name list pairs with which id array. It is read only on the
            // first fill, so a later change of the flag leaves the table as built.
            if (!ConfigStore.isFeatureEnabled(1)) {
                String[] names = EffectPresets.getPresetNamesB();
                // Loops are bounded by the id arrays, so each name array needs at least as many
                // entries: 23, 23, 11 and 1.
                for (int i = 0; i < primaryIds.length; i++) {
                    nameToId.put(names[i], primaryIds[i]);
                }
            } else {
                String[] names = EffectPresets.getPresetNamesA();
                for (int i = 0; i < secondaryIds.length; i++) {
                    nameToId.put(names[i], secondaryIds[i]);
                }
            }

            // A name repeated across lists keeps the id put last.
            String[] namesC = EffectPresets.getPresetNamesC();
            for (int i = 0; i < tertiaryIds.length; i++) {
                nameToId.put(namesC[i], tertiaryIds[i]);
            }

            String[] bluesNames = EffectPresets.getBluesPresetName();
            for (int i = 0; i < quaternaryIds.length; i++) {
                nameToId.put(bluesNames[i], quaternaryIds[i]);
            }
        }

        if (effect.getId() == 0) {
            return primaryIds[0];
        }

        if (effect.isPreset()) {
            Integer id = (Integer) nameToId.get(effect.getKey());
            return id != null ? id : primaryIds[0];
        }

        return primaryIds[0];
    }

    public static String getContactEmail() {
        return "support@mail.example";
    }

    public static void setupAnalytics() {
        EqualizerPrefs.setEqualizerOn(false);
        EqualizerPrefs.setBassEnabled(false);
        EqualizerPrefs.setVirtualizerEnabled(false);
        EqualizerPrefs.setEffectEnabled(false);

        // The switches are cleared before the event is dispatched, so handlers running after
        // dispatch read the new values.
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
        primaryIds = new int[]{
                DrawableIds.drawable74, DrawableIds.drawable180, DrawableIds.drawable79,
                DrawableIds.drawable160, DrawableIds.drawable240, DrawableIds.drawable39,
                DrawableIds.drawable59, DrawableIds.drawable69, DrawableIds.drawable230,
                DrawableIds.drawable109, DrawableIds.drawable155, DrawableIds.drawable44,
                DrawableIds.drawable135, DrawableIds.drawable185, DrawableIds.drawable210,
                DrawableIds.drawable89, DrawableIds.drawable150, DrawableIds.drawable145,
                DrawableIds.drawable225, DrawableIds.drawable185, DrawableIds.drawable140,
                DrawableIds.drawable220, DrawableIds.drawable235
        };
        secondaryIds = new int[]{
                DrawableIds.drawable74, DrawableIds.drawable180, DrawableIds.drawable44,
                DrawableIds.drawable160, DrawableIds.drawable240, DrawableIds.drawable39,
                DrawableIds.drawable114, DrawableIds.drawable119, DrawableIds.drawable124,
                DrawableIds.drawable195, DrawableIds.drawable205, DrawableIds.drawable200,
                DrawableIds.drawable165, DrawableIds.drawable170, DrawableIds.drawable175,
                DrawableIds.drawable54, DrawableIds.drawable69, DrawableIds.drawable145,
                DrawableIds.drawable225, DrawableIds.drawable185, DrawableIds.drawable210,
                DrawableIds.drawable220, DrawableIds.drawable235
        };
        tertiaryIds = new int[]{
                DrawableIds.drawable129, DrawableIds.drawable190, DrawableIds.drawable99,
                DrawableIds.drawable34, DrawableIds.drawable215, DrawableIds.drawable104,
                DrawableIds.drawable94, DrawableIds.drawable84, DrawableIds.drawable145,
                DrawableIds.drawable245, DrawableIds.drawable64
        };
        quaternaryIds = new int[]{DrawableIds.drawable49};
        // Capacity 50 rounds up to 64 buckets, which resize past 48 entries. The fill adds at most
        // 35 (23 + 11 + 1).
        nameToId = new HashMap(50);
    }

}
