/*
 * Drives EqualizerActivity with real touch and key events and checks that each control reaches the
 * audio effects, the music stream volume and the saved effect. setUp resets to a fresh install,
 * grants the audio and notification permissions, builds the activity through start-up and idles,
 * so every test starts from the same screen. tearDown must destroy the activity and release the
 * helper's effects before the next test builds a new one. The touch helpers send single
 * MotionEvents straight to a view, so a gesture is a down, an optional move and an up sent in that
 * order, usually followed by an idle so that work posted by the gesture has run before the
 * assertions.
 */
package app.equalizer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Ui.field;
import static testing.Ui.idle;
import static testing.Ui.openEqualizerTab;
import static testing.Ui.tap;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Virtualizer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.prisario.music.view.CircularSeekBar;
import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.view.HorizontalSeekBar;
import com.zenlelor.library.view.eq.EQControlContainer;
import com.zenlelor.library.view.eq.EQSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.audio.AudioEffectController;
import app.audio.BassController;
import app.audio.EqualizerController;
import app.audio.LoudnessController;
import app.audio.VirtualizerController;
import app.equalizer.helper.EqualizerDataHelper;
import app.res.StringIds;
import app.res.StringIds2;
import testing.FreshInstall;

/**
 * The main screen's two pages and its player card, driven by touch as EqualizerActivity hosts
 * them: the band sliders, the bass, virtualizer, volume and gain knobs, and the card's volume bar
 * each reach the audio engine.
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerPagesTest {
    /**
     * Kept so tearDown can take the same activity down through pause, stop and destroy.
     */
    private ActivityController<EqualizerActivity> controller;
    private EqualizerActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, since the screen reads its starting state while it is
        // created.
        FreshInstall.reset();
        // Both permissions are granted on the shadow application before the activity exists, so
        // any check the activity makes during creation already sees them granted.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        // setup() takes the activity through create, start, resume and visible, so its views have
        // the sizes that the drag helpers read.
        controller = Robolectric.buildActivity(EqualizerActivity.class).setup();
        activity = controller.get();
        // A second of idle lets work posted during start-up run before any test touches a control.
        idle(Duration.ofSeconds(1));
    }

    @After
    public void tearDown() {
        // Closing the screen takes its pages off the event bus, which outlives the test.
        controller.pause().stop().destroy();
        // Releases the effects held by the singleton helper, so the next test's activity does not
        // find this test's effect objects.
        EqualizerDataHelper.getInstance().releaseAll();
    }

    /**
     * Builds one event whose down time and event time are both now, with no meta state, and hands
     * it to dispatchTouchEvent, which runs the view's touch handling before returning; the event
     * goes back to the pool it was obtained from.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Presses a knob at the top of its arc (half way) and drags to the given point.
     */
    private static void dragKnob(CircularSeekBar knob, float toX, float toY) {
        // The press lands at the centre of the top edge: with a knob 200 pixels wide it is at
        // (100, 0). dragKnobToTheTop releases at that same point, which the tests read back as
        // half (virtualizer 500, volume half of the maximum), while dragKnobToTheEnd releases at
        // (200, height), read back as full (bass 1000, gain 1000).
        touch(knob, MotionEvent.ACTION_DOWN, knob.getWidth() / 2f, 0);
        touch(knob, MotionEvent.ACTION_MOVE, toX, toY);
        touch(knob, MotionEvent.ACTION_UP, toX, toY);
        // Lets work posted by the release run before the next drag or assertion.
        idle(Duration.ofMillis(300));
    }

    private static void dragKnobToTheEnd(CircularSeekBar knob) {
        dragKnob(knob, knob.getWidth(), knob.getHeight());
    }

    private static void dragKnobToTheTop(CircularSeekBar knob) {
        dragKnob(knob, knob.getWidth() / 2f, 0);
    }

    @Test
    public void draggingABandSetsItsLevelOnTheEqualizer() throws Exception {
        // Switches to the equalizer page first, so the band container and switch found below
        // belong to that page.
        openEqualizerTab(activity);
        // A fresh install starts with the equalizer on.
        assertTrue(((SwitchCompat) activity.findViewById(StringIds.fragment_equalizer_switch)).isChecked());
        EQControlContainer bands = activity.findViewById(StringIds.fragment_equalizer_container);
        // Child 1 is the second slider; the index 1 matches the band number passed to getBandLevel
        // and to the platform Equalizer below.
        EQSeekBar band = (EQSeekBar) bands.getChildAt(1);
        int before = AudioEffectController.getBandLevel(1);

        // The thumb is placed when the slider is drawn; the finger takes it a quarter up.
        band.draw(new Canvas(Bitmap.createBitmap(band.getWidth(), band.getHeight(), Bitmap.Config.ARGB_8888)));
        // The thumb's bounds are read from the slider's private field after the draw above, so the
        // down event lands on the thumb's centre.
        Rect thumb = field(band, "drawableBounds");
        touch(band, MotionEvent.ACTION_DOWN, thumb.centerX(), thumb.centerY());
        // The move goes up by a quarter of the slider's height, so with a slider 400 pixels high
        // the finger travels 100 pixels and the level must rise.
        touch(band, MotionEvent.ACTION_MOVE, thumb.centerX(), thumb.centerY() - band.getHeight() / 4f);
        touch(band, MotionEvent.ACTION_UP, thumb.centerX(), thumb.centerY() - band.getHeight() / 4f);

        int level = AudioEffectController.getBandLevel(1);
        assertTrue(level > before);
        // fromFraction turns the slider's progress over its maximum into a band level; the same
        // number must then be on the controller, the platform Equalizer and the helper's current
        // effect, so one drag updates all three.
        assertEquals(AudioEffectController.fromFraction(band.getProgress() / band.getMaxProgress()), level);
        Equalizer equalizer = field(EqualizerController.class, "equalizer");
        assertTrue(equalizer.getEnabled());
        assertEquals(level, equalizer.getBandLevel((short) 1));
        assertEquals(level, EqualizerDataHelper.getInstance().getCurrentEffect().getBand(1));
    }

    @Test
    public void theKnobsSetBassVirtualizerVolumeAndGain() throws Exception {
        // Both switches are tapped first because a switched-off knob ignores a drag and only shows
        // a hint, as the next test checks.
        tap(activity.findViewById(StringIds.bassSwitch));
        tap(activity.findViewById(StringIds.virtualizerSwitch));

        // Bass and gain go to the end while virtualizer and volume go to half, so each value read
        // below tells the two positions apart.
        dragKnobToTheEnd(activity.findViewById(StringIds.bassSeekBar));
        dragKnobToTheTop(activity.findViewById(StringIds.virtualizerSeekBar));
        dragKnobToTheTop(activity.findViewById(StringIds.volumeSeekBar));
        dragKnobToTheEnd(activity.findViewById(StringIds.gainSeekBar));

        BassBoost bassBoost = field(BassController.class, "bassBoost");
        assertTrue(bassBoost.getEnabled());
        // A bass knob at the end gives full strength, 1000, and its label reads 100%.
        assertEquals(1000, bassBoost.getRoundedStrength());
        assertEquals("100%", ((TextView) activity.findViewById(StringIds.bassValue)).getText().toString());
        Virtualizer virtualizer = field(VirtualizerController.class, "virtualizer");
        assertTrue(virtualizer.getEnabled());
        // Half the virtualizer knob gives half its strength, 500.
        assertEquals(500, virtualizer.getRoundedStrength());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Half the volume knob becomes half the stream maximum, rounded: with a maximum of 15 the
        // stream is set to Math.round(7.5) = 8.
        assertEquals(Math.round(0.5f * max), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        LoudnessEnhancer enhancer = field(LoudnessController.class, "enhancer");
        // Gain at the end gives a target gain of 1000; getTargetGain returns a float, so it is
        // compared within half a unit.
        assertEquals(1000f, enhancer.getTargetGain(), 0.5f);
        // Only the volume and gain both at the top ask about the loudness.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogMaxVolume"));
    }

    @Test
    public void aSwitchedOffKnobOrPresetRowOnlySaysHowToTurnItOn() {
        // Bass starts off here: the host reports no bass effect.
        CircularSeekBar bass = activity.findViewById(StringIds.bassSeekBar);
        assertFalse(bass.isEnabled());
        // A press and release at the bottom-right corner would run an enabled knob to its end;
        // here progress must stay 0 and only the bass tip appears as a toast.
        touch(bass, MotionEvent.ACTION_DOWN, bass.getWidth(), bass.getHeight());
        touch(bass, MotionEvent.ACTION_UP, bass.getWidth(), bass.getHeight());
        assertEquals(activity.getString(StringIds2.bassTip), ShadowToast.getTextOfLatestToast());
        assertEquals(0, bass.getProgress());

        openEqualizerTab(activity);
        // Tapping the switch turns the equalizer off, which leaves the preset row disabled.
        tap(activity.findViewById(StringIds.fragment_equalizer_switch));
        View presetRow = activity.findViewById(StringIds.fragment_equalizer_startGuide_layout);
        assertFalse(presetRow.isEnabled());
        touch(presetRow, MotionEvent.ACTION_DOWN, 10, 10);
        touch(presetRow, MotionEvent.ACTION_UP, 10, 10);
        // After the idle the latest toast must be the enable tip and no preset popup may exist, so
        // a disabled row still answers a touch, but only with the hint.
        idle(Duration.ofMillis(300));
        assertEquals(activity.getString(StringIds2.enableTipText), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getPresetPopup());
    }

    @Test
    public void thePlayerCardVolumeBarSetsTheVolumeAndFollowsTheKeys() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        HorizontalSeekBar bar = activity.findViewById(StringIds.music_volume);
        // A point a quarter of the way along the track: with a track from x = 20 to x = 420 the
        // finger lands at 20 + 400 / 4 = 120, which the bar must take as progress 25.
        float x = bar.trackRect.left + bar.trackRect.width() / 4;

        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        idle(Duration.ofMillis(300));

        assertEquals(25, bar.getProgress());
        // The stream follows the bar: with a maximum of 15 the volume becomes Math.round(3.75) =
        // 4.
        assertEquals(Math.round(0.25f * max), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The first page's volume knob follows the card.
        assertEquals(25, ((CircularSeekBar) activity.findViewById(StringIds.volumeSeekBar)).getProgress());

        // One volume-up key sent through the activity changes the stream; the bar then shows the
        // new volume scaled to its own maximum and truncated, so 5 of 15 on a bar of 100 gives
        // (int) 33.33 = 33.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        idle(Duration.ofMillis(300));
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        assertEquals((int) ((float) volume / max * bar.getMax()), bar.getProgress());
    }

    @Test
    public void theVolumeKeyToTheTopWithFullGainAsksAboutTheLoudness() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The stream is put one step below its maximum, so the single volume-up key below brings
        // it to the top; the flags argument 0 asks for no volume UI.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 1, 0);
        dragKnobToTheEnd(activity.findViewById(StringIds.gainSeekBar));
        // Full gain alone, with the volume not yet at the top, must not open the loudness dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogMaxVolume"));

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        idle(Duration.ofMillis(300));

        // Once the key has brought the volume to the top while the gain is full, the dialog is
        // found by its tag.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("DialogMaxVolume"));
    }
}
