/*
 * reset reads the old EqualizerDataHelper through Ui.field and releases it before clearing the
 * static fields by reflection, so the release runs on the old instance and the next getInstance
 * starts from scratch. The field names are taken as they stand; renaming one in the app makes
 * reset throw NoSuchFieldException.
 */
package testing;

import java.lang.reflect.Field;

import app.dialog.OpenMusicPlayerDialog;
import app.equalizer.helper.EqualizerDataHelper;
import e4.ClickUtils;
import equalizer.effect.EffectDbManager;
import volume.VolumeController;

/**
 * Singletons outlive a test in the Robolectric sandbox; reset() puts them back as on a fresh
 * install, so each test starts on its own application.
 */
public final class FreshInstall {

    private FreshInstall() {
    }

    public static void reset() throws Exception {
        EqualizerDataHelper old = Ui.field(EqualizerDataHelper.class, "instance");
        // Null when no helper has been made yet, and then there is nothing to release.
        if (old != null) {
            old.releaseAll();
        }
        setField(EqualizerDataHelper.class, "instance", null);
        setField(EqualizerDataHelper.class, "started", false);
        setField(EqualizerDataHelper.class, "ready", false);
        setField(EffectDbManager.class, "instance", null);
        // The tap debounce's last time would be ahead of the new test's clock.
        setField(ClickUtils.class, "lastClickTime", -1000L);
        VolumeController.lastAdjustTime = 0;
        OpenMusicPlayerDialog.setOpening(false);
    }

    private static void setField(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The target is null because every field set here is static; an instance field would throw
        // NullPointerException.
        field.set(null, value);
    }
}
