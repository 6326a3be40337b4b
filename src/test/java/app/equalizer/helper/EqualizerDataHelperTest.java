/*
 * End-to-end Robolectric tests of EqualizerDataHelper against the audiofx effects, AudioManager
 * and EventBus. A restart is simulated with newHelper, and the tests check that each setting
 * reached both the live effect and the saved state. The private helpers read the controllers'
 * static effect fields by reflection and look effects up by key or by name. The tests cover the
 * effect list and its order, preset matching, next and previous, custom effect editing, effect
 * mode, volume events and the visualizer feed.
 */
package app.equalizer.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testing.Ui.field;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.os.SystemClock;

import com.prisario.equalizer.entity.Effect;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVisualizer;

import java.util.ArrayList;
import java.util.List;

import app.audio.AudioEffectController;
import app.audio.BassController;
import app.audio.EqualizerController;
import app.audio.LoudnessController;
import app.audio.VirtualizerController;
import app.audio.VisualizerController;
import app.event.AudioData;
import equalizer.effect.EffectDbManager;
import event.VolumeChangedEvent;
import testing.FreshInstall;
import volume.VolumeController;

/**
 * The audio paths as the app drives them through EqualizerDataHelper, checked on the real
 * android.media.audiofx effects and AudioManager that Robolectric hosts (its equalizer has 5
 * bands, so the type is 0 and the 5-band presets apply).
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerDataHelperTest {

    /**
     * Tests that simulate a restart replace this field, so tearDown always releases the latest
     * helper.
     */
    private EqualizerDataHelper helper;

    @Before
    public void setUp() throws Exception {
        helper = newHelper();
    }

    @After
    public void tearDown() {
        // Every effect is released here, so the next test starts with none held.
        helper.releaseAll();
    }

    /**
     * What a restart does: every effect released, then a new helper that reads the saved state
     * from the preferences and the effect database.
     */
    private static EqualizerDataHelper newHelper() throws Exception {
        FreshInstall.reset();
        EqualizerDataHelper helper = EqualizerDataHelper.getInstance();
        helper.initialize();
        return helper;
    }

    /**
     * The effect a controller holds on the output mix.
     */
    private static <T> T live(Class<?> controller, String field) throws Exception {
        // A null field means the controller never created its effect or has released it. The
        // assert fails with the field's name as its message.
        T effect = field(controller, field);
        assertNotNull(field, effect);
        return effect;
    }

    private static Equalizer equalizer() throws Exception {
        return live(EqualizerController.class, "equalizer");
    }

    private static BassBoost bassBoost() throws Exception {
        return live(BassController.class, "bassBoost");
    }

    private static Virtualizer virtualizer() throws Exception {
        return live(VirtualizerController.class, "virtualizer");
    }

    private static LoudnessEnhancer enhancer() throws Exception {
        return live(LoudnessController.class, "enhancer");
    }

    /**
     * These return the first match or null. Keys are used for seeded presets; names are used for
     * the user's own effects, whose names the tests choose.
     */
    private static Effect byKey(List<Effect> effects, String key) {
        for (Effect effect : effects) {
            if (key.equals(effect.getKey())) {
                return effect;
            }
        }
        return null;
    }

    private static Effect byName(List<Effect> effects, String name) {
        for (Effect effect : effects) {
            if (name.equals(effect.getName())) {
                return effect;
            }
        }
        return null;
    }

    @Test
    public void firstStartTurnsTheEqualizerOnWithTheSeededPresets() throws Exception {
        // Robolectric's equalizer has 5 bands, so the helper picks type 0.
        assertEquals(0, helper.getEqualizerType());
        assertTrue(helper.isEqualizerOn());
        assertTrue(equalizer().getEnabled());
        List<Effect> effects = helper.getEffects();
        // 23 presets of table A, 10 of table B and Blues, the user-defined one first.
        assertEquals(34, effects.size());
        // The user-defined effect has id 1 and is the current effect on a first start.
        assertEquals(1, effects.get(0).getId());
        assertEquals("zenlelor_effect_user_defined", effects.get(0).getKey());
        assertTrue(effects.get(33).isPreset());
        assertEquals("effect_Blues", effects.get(33).getKey());
        assertEquals(1, helper.getCurrentEffect().getId());
        // The 10-band table (type 1) holds its own groups: its table B starts at Gather, which
        // the 5-band table has not.
        List<Effect> tenBand = EffectDbManager.getInstance().listEffects(1);
        assertEquals(35, tenBand.size());
        assertEquals("effect_Gather", tenBand.get(23).getKey());
        // Band 9 exists only in the 10-band table, so this also checks that the entry holds 10
        // bands.
        assertEquals(600, tenBand.get(23).getBand(9));
    }

    @Test
    public void settingABandChangesTheEqualizerAndSurvivesARestart() throws Exception {
        // A band change reaches the live equalizer at once and is kept in the current effect,
        // which the restart below reads back.
        helper.setEqualizerBand(2, 600);
        assertEquals(600, equalizer().getBandLevel((short) 2));
        assertEquals(600, AudioEffectController.getBandLevel(2));

        helper = newHelper();
        assertEquals(600, helper.getCurrentEffect().getBand(2));
        assertEquals(600, equalizer().getBandLevel((short) 2));
    }

    @Test
    public void choosingAPresetAppliesItsBandsAndSurvivesARestart() throws Exception {
        Effect rock = byKey(helper.getEffects(), "effect_Rock");
        helper.setEqualizer(rock);
        // These are the Rock preset's seeded levels for bands 0 to 4.
        short[] expected = {500, 300, -100, 300, 500};
        Equalizer equalizer = equalizer();
        for (short band = 0; band < 5; band++) {
            assertEquals(expected[band], equalizer.getBandLevel(band));
        }

        helper = newHelper();
        // After the restart the chosen effect is found again by id, and its levels are reapplied
        // to the new equalizer.
        assertEquals(rock.getId(), helper.getCurrentEffect().getId());
        assertEquals(-100, equalizer().getBandLevel((short) 2));
    }

    @Test
    public void switchingTheEqualizerOffDisablesIt() throws Exception {
        helper.setEqualizerOn(false, true);
        assertFalse(equalizer().getEnabled());

        helper = newHelper();
        assertFalse(helper.isEqualizerOn());
        assertFalse(equalizer().getEnabled());
    }

    @Test
    public void bassVirtualizerAndLoudnessChangeTheirEffectsAndSurviveARestart() throws Exception {
        // The ratios map onto the effects' scales: bass 0.5 → 500 and virtualizer 0.25 → 250 on 0
        // to 1000, and loudness 0.5 → a target gain of 500. The gain is a float, hence the 0.5
        // tolerance.
        helper.setBassEnable(true, true);
        helper.setBassBoost(0.5f, true);
        helper.setVirtualizerEnable(true, true);
        helper.setVirtualizerValue(0.25f, true);
        helper.setLoudnessEnhancer(0.5f, true, 3);
        assertTrue(bassBoost().getEnabled());
        assertEquals(500, bassBoost().getRoundedStrength());
        assertTrue(virtualizer().getEnabled());
        assertEquals(250, virtualizer().getRoundedStrength());
        assertEquals(500f, enhancer().getTargetGain(), 0.5f);

        helper = newHelper();
        assertTrue(helper.isBassEnabled());
        // Strengths are stored as the ratios that were set, so they compare exactly after the
        // restart.
        assertEquals(0.5f, helper.getBassStrength(), 0f);
        assertEquals(0.25f, helper.getVirtualizerStrength(), 0f);
        assertEquals(0.5f, helper.getAmplifier(), 0f);
        assertTrue(bassBoost().getEnabled());
        assertEquals(500, bassBoost().getRoundedStrength());
        assertEquals(250, virtualizer().getRoundedStrength());
        assertEquals(500f, enhancer().getTargetGain(), 0.5f);
    }

    @Test
    public void effectModeExcludesBass() throws Exception {
        helper.setBassEnable(true, true);
        // Turning effect mode on clears the bass and equalizer flags, while BassBoost runs at its
        // maximum of 1000.
        helper.setAudioEffectActive(true);
        assertTrue(helper.isEffectEnabled());
        assertFalse(helper.isBassEnabled());
        assertFalse(helper.isEqualizerOn());
        // The effect mode boosts at full strength.
        assertEquals(1000, bassBoost().getRoundedStrength());
    }

    @Test
    public void legacyPerMilleStrengthIsMigratedOnce() {
        // Reading the legacy value 500 gives 0.5 and clears the legacy slot to -1. Setting 0.3
        // afterwards is read back as-is, which shows the migration does not run again.
        EqualizerPrefs.setLegacyBassStrength(500);
        assertEquals(0.5f, helper.getBassStrength(), 0f);
        assertEquals(-1, EqualizerPrefs.getLegacyBassStrength());
        EqualizerPrefs.setBassStrength(0.3f);
        assertEquals(0.3f, helper.getBassStrength(), 0f);
    }

    @Test
    public void volumeSetsTheMusicStreamAndCarriesItsSource() throws Exception {
        AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        VolumeListener listener = new VolumeListener();
        // Unregistering in finally keeps a failed call from leaving this listener on the default
        // bus for later tests.
        EventBus.getDefault().register(listener);
        try {
            helper.setAudioVolumeProgress(0.6f, 2);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // For example, with a maximum of 15, 0.6 × 15 = 9 is stored as step 9.
        assertEquals(Math.round(0.6f * max), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The bar that moved (source 2) is told apart, and the change is stamped as the app's own.
        assertEquals(2, listener.events.get(0).getSource());
        assertEquals(0.6f, listener.events.get(0).getVolumeRatio(), 0f);
        // Exact equality holds only if elapsedRealtime has not moved between the change and this
        // assert.
        assertEquals(SystemClock.elapsedRealtime(), VolumeController.lastAdjustTime);

        helper = newHelper();
        // After the restart the volume is read back as step divided by maximum, so it equals 0.6
        // only when 0.6 × max is a whole step.
        assertEquals(Math.round(0.6f * max) / (float) max, helper.getVolume(), 0f);
        assertFalse(helper.isVolumeMaxed());
        helper.setAudioVolumeProgress(1f, 2);
        // A ratio of 1 sets the maximum step, which isVolumeMaxed then reports.
        assertTrue(helper.isVolumeMaxed());
    }

    /**
     * events keeps the posted events in order, so get(0) is the first one the change posted.
     */
    public static class VolumeListener {
        final List<VolumeChangedEvent> events = new ArrayList<>();

        @Subscribe
        public void onVolumeChanged(VolumeChangedEvent event) {
            events.add(event);
        }
    }

    @Test
    public void findEffectMatchesStoredBandsButNotTheUserDefinedOne() {
        // Working on a copy leaves the stored current effect unchanged while its bands are
        // altered.
        Effect effect = helper.getCurrentEffect().copy();
        // Bands within 3 of Rock's {500, 300, -100, 300, 500} still match Rock.
        effect.setBands(new int[]{503, 298, -100, 300, 500});
        assertEquals("effect_Rock", helper.findEffect(effect).getKey());
        // Flat bands are the Straightness preset's, not the hidden user-defined effect's.
        effect.setBands(new int[]{0, 0, 0, 0, 0});
        assertEquals("effect_Straightness", helper.findEffect(effect).getKey());
        // No stored effect lies near these bands, so the result is null.
        effect.setBands(new int[]{-1200, 900, -1200, 900, -1200});
        assertNull(helper.findEffect(effect));
    }

    @Test
    public void customEffectIsAddedRenamedReorderedAndRemoved() throws Exception {
        // The band is changed before copying, so the new effect carries 700 in band 0.
        helper.setEqualizerBand(0, 700);
        Effect mine = helper.getCurrentEffect().copy();
        mine.setName("Mine");
        // Adding stores the effect as a non-preset entry and makes it the current effect.
        helper.addEqualizer(mine);
        Effect added = byName(helper.getEffects(), "Mine");
        assertNotNull(added);
        assertFalse(added.isPreset());
        assertEquals(700, added.getBand(0));
        assertEquals(added, helper.getCurrentEffect());
        assertTrue(helper.hasEqualizerName("Mine"));

        Effect renamed = added.copy();
        renamed.setName("Mine 2");
        // The new name replaces the stored one, so the old name no longer lists.
        helper.renameEqualizer(renamed);
        assertNull(byName(helper.getEffects(), "Mine"));
        assertEquals("Mine 2", helper.getCurrentEffect().getName());

        // The preset screen hands back its list without the hidden first effect.
        List<Effect> shown = helper.getEffects();
        shown.remove(0);
        Effect moved = byName(shown, "Mine 2");
        shown.remove(moved);
        shown.add(0, moved);
        // setEffects stores the new order. After the restart the hidden effect is back at index 0
        // and the moved effect sits at index 1.
        helper.setEffects(shown);
        helper = newHelper();
        List<Effect> effects = helper.getEffects();
        assertEquals(1, effects.get(0).getId());
        assertEquals("Mine 2", effects.get(1).getName());
        assertEquals(moved, helper.getCurrentEffect());

        // Removing the current effect brings the count back to 34 and the current effect back to
        // id 1.
        helper.removeEqualizer(moved);
        assertNull(byName(helper.getEffects(), "Mine 2"));
        assertEquals(34, helper.getEffects().size());
        assertEquals(1, helper.getCurrentEffect().getId());
    }

    @Test
    public void nextAndPreviousCycleThroughTheShownPresets() {
        List<Effect> effects = helper.getEffects();
        // From the user-defined effect at index 0, false moves forward to index 1. true then wraps
        // past the hidden index 0 to the last entry, 33, and false from 33 wraps back to 1.
        helper.switchEqualizer(false);
        assertEquals(effects.get(1), helper.getCurrentEffect());
        helper.switchEqualizer(true);
        assertEquals(effects.get(33), helper.getCurrentEffect());
        helper.switchEqualizer(false);
        assertEquals(effects.get(1), helper.getCurrentEffect());
    }

    @Test
    public void visualizerCaptureReachesObservers() throws Exception {
        final List<AudioData> received = new ArrayList<>();
        // The observer is registered before the visualizer is enabled, so it sees every capture.
        VisualizerController.observe(new VisualizerController.AudioDataListener() {
            @Override
            public void onAudioData(AudioData data) {
                received.add(data);
            }
        });
        helper.setVisualizerEnable(true, true);
        assertTrue(helper.isVisualizerEnabled());
        Visualizer visualizer = field(VisualizerController.class, "visualizer");
        assertTrue(visualizer.getEnabled());
        // The shadow supplies the FFT bytes the visualizer captures and lets the test trigger a
        // capture on demand.
        ShadowVisualizer shadow = Shadow.extract(visualizer);
        shadow.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getFft(byte[] fft) {
                // Bin 1 loud, bin 2 silent.
                fft[2] = 127;
                fft[3] = 0;
                return Visualizer.SUCCESS;
            }
        });
        // The asserts run right after this call, so the capture must reach observers within it.
        shadow.triggerDataCapture();

        // The last entry is taken in case enabling already delivered earlier captures.
        AudioData data = received.get(received.size() - 1);
        assertSame(data, helper.getVisualizerData());
        assertTrue(data.getData()[0] > 0.9f);
        assertEquals(0f, data.getData()[1], 0f);
        assertTrue(data.getBands()[0] > 0f);

        // refresh hands the last capture over again.
        VisualizerController.refresh();
        // refresh delivers the same AudioData instance again rather than a new capture.
        assertSame(data, received.get(received.size() - 1));
    }
}
