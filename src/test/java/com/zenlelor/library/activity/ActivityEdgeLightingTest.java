/*
 * Drives the edge-lighting screen under Robolectric and checks each control in up to three places:
 * the preview EdgeLightingView, the stored preferences or ShapeFactory, and, for the switch, the
 * light another BaseActivity builds. Every test writes EqualizerPreference values first and builds
 * the screen afterwards through open(), so the screen starts from those values. Private preview
 * fields are read by name through Ui.field and seek bars are moved with drag. settle waits for the
 * preset list, which loads in the background, before its rows are tapped.
 */
package com.zenlelor.library.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Ui.field;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlelor.library.activity.base.BaseActivity;
import com.zenlelor.library.activity.model.edge.ShapeTuneItemView;
import com.zenlelor.library.model.lighting.view.EdgeLightingView;
import com.zenlelor.library.view.HorizontalSeekBar2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import e4.EqualizerPreference;
import edge.EdgeColorStore;
import preset.EdgePresets;
import shape.EdgeShape;
import shape.ShapeFactory;

/**
 * The edge-lighting screen: it opens from launch, each setting of its panel changes the preview
 * light and the saved settings, and the lighting switch reaches the other screens' lights.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityEdgeLightingTest {

    /** Any other screen of the app: it only has the base class's light. */
    public static class OtherScreen extends BaseActivity {
        /**
         * Any layout the base class can inflate serves here; with an empty onViewCreated the
         * screen holds nothing but the light BaseActivity adds.
         */
        @Override
        protected int getLayoutId() {
            return LayoutIds.item_decorate;
        }

        @Override
        protected void onViewCreated(View rootView, Bundle savedInstanceState) {
        }
    }

    private static ActivityEdgeLighting open() {
        // Lighting is switched on before the build; the last test shows that with it off the shape
        // group is disabled, which would block the panel taps.
        EqualizerPreference.getInstance().setLightingEnable(true);
        return Robolectric.buildActivity(ActivityEdgeLighting.class).setup().get();
    }

    private static void drag(Activity activity, int tuneId, float fraction) {
        ShapeTuneItemView tune = activity.findViewById(tuneId);
        HorizontalSeekBar2 seekBar = tune.findViewById(StringIds.tune_seek_bar);
        // The fraction becomes a whole progress value by truncation: with a max of 100, 0.8f gives
        // 80. The tests then read the same fraction back within 0.001.
        seekBar.updateProgress((int) (seekBar.getMax() * fraction), true);
    }

    /** Runs the background loads and what they post back. */
    private static void settle(RecyclerView list) throws InterruptedException {
        // Up to 100 tries of 20 ms, about two seconds in all, until the adapter exists and holds
        // items: the sleep gives the background load real time, and idle runs what it posted to
        // the main thread.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the list never fills, the loop simply ends and this last wait and idle run anyway;
        // they also pick up work posted just after the first items arrived.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchOpensTheScreenWithPanelAndPreview() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityEdgeLighting.launch(host);
        // Robolectric records the start instead of performing it, so the screen is then built from
        // this very intent, showing the intent alone is enough to open it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityEdgeLighting.class.getName(), intent.getComponent().getClassName());

        ActivityEdgeLighting screen = Robolectric.buildActivity(ActivityEdgeLighting.class, intent).setup().get();
        assertNotNull(screen.findViewById(StringIds.shape_group));
        assertNotNull(screen.getEdgeLightingView().getShape());
    }

    @Test
    public void shapeChangesReachPreviewAndSettings() {
        ActivityEdgeLighting screen = open();
        EdgeLightingView preview = screen.getEdgeLightingView();

        ((ViewGroup) screen.findViewById(StringIds.shape_group)).getChildAt(EdgeShape.STYLE_HOLE).performClick();
        assertEquals(EdgeShape.STYLE_HOLE, preview.getShape().getStyleIndex());
        drag(screen, StringIds.shape_size_tune, 0.8f);
        drag(screen, StringIds.shape_thickness_tune, 0.1f);
        drag(screen, StringIds.shape_roundness_tune, 0.6f);

        // A shape built anew from ShapeFactory carrying all three fractions shows the drags were
        // stored, not only applied to the preview; the final check needs the preview's shape to
        // equal it.
        EdgeShape saved = ShapeFactory.create();
        assertEquals(EdgeShape.STYLE_HOLE, saved.getStyleIndex());
        assertEquals(0.8f, saved.getSize(), 0.001f);
        assertEquals(0.1f, saved.getThickness(), 0.001f);
        assertEquals(0.6f, saved.getRoundness(), 0.001f);
        assertEquals(saved, preview.getShape());
    }

    @Test
    public void rotationAndRunModeReachPreviewAndSettings() throws Exception {
        EqualizerPreference.getInstance().setRotateOrientation(true);
        EqualizerPreference.getInstance().setDegreesSpeed(0.34f);
        ShapeFactory.reset();
        ActivityEdgeLighting screen = open();
        EdgeLightingView preview = screen.getEdgeLightingView();

        drag(screen, StringIds.shape_speed_tune, 0f);
        assertEquals(0f, EqualizerPreference.getInstance().getDegreesSpeed(), 0.001f);
        // Ui.field reads the private field by name, so this string must match the view's field
        // exactly.
        assertEquals(0f, (float) field(preview, "degreesSpeed"), 0.001f);

        screen.findViewById(StringIds.rotate_counter_box).performClick();
        assertFalse(EqualizerPreference.getInstance().isRotateEnabled());
        assertFalse((boolean) field(preview, "rotateReverse"));

        screen.findViewById(StringIds.run_mode_pink).performClick();
        // The pink button is run mode 3, both in the preview and under key_edge_run_mode; the 0 is
        // only the fallback for an absent key.
        assertEquals(3, (int) field(preview, "runMode"));
        assertEquals(3, EqualizerPreference.getInstance().getInt("key_edge_run_mode", 0));

        // A new light, as another screen or the overlay builds it, reads the same settings.
        EdgeLightingView other = new EdgeLightingView(screen);
        // applySettings on a fresh view must give the same values, showing they come from storage
        // rather than from the preview.
        other.applySettings();
        assertEquals(3, (int) field(other, "runMode"));
        assertFalse((boolean) field(other, "rotateReverse"));
    }

    @Test
    public void decorationAndColoursReachPreviewAndSettings() throws Exception {
        // Three colours are stored before the build; the swatch step at the end expects the last
        // two of them.
        EdgeColorStore.getInstance().setColorValues(new int[]{0xFFFF3B30, 0xFF34C759, 0xFF007AFF});
        ActivityEdgeLighting screen = open();
        EdgeLightingView preview = screen.getEdgeLightingView();
        RecyclerView decorations = screen.findViewById(StringIds.decorate_recycler_view);
        RecyclerView presets = (RecyclerView) ((ViewGroup) screen.findViewById(StringIds.border_container)).getChildAt(0);
        // The preset rows come from a background load, so the list is settled before any row is
        // tapped.
        settle(presets);

        decorations.getChildAt(1).performClick();
        // Row 1 stores style 4021; getInt returns the 1001 fallback only when nothing was written,
        // so a pass means the tap saved a value.
        assertEquals(4021, EqualizerPreference.getInstance().getInt("border_style_id", 1001));
        assertNotNull(field(preview, "decorateDrawable"));
        shadowOf(Looper.getMainLooper()).idle();
        decorations.getChildAt(0).performClick();
        assertNull(field(preview, "decorateDrawable"));

        // The third preset row maps to preset position 11, and the preview takes that preset's
        // colour array.
        presets.getChildAt(2).performClick();
        assertTrue(EqualizerPreference.getInstance().isUsePresetEdge());
        assertEquals(11, EqualizerPreference.getInstance().getPresetEdgePosition());
        assertArrayEquals(EdgePresets.getInstance().getColors(11), (int[]) field(preview, "colors"));

        // The own-colours swatch switches back: red leaves the saved colours.
        ((ViewGroup) screen.findViewById(StringIds.edge_color_group)).getChildAt(0).performClick();
        assertFalse(EqualizerPreference.getInstance().isUsePresetEdge());
        // Two colours remain of the three stored, so the preview's array was rebuilt from the
        // colour store rather than kept from the preset.
        assertArrayEquals(new int[]{0xFF34C759, 0xFF007AFF}, (int[]) field(preview, "colors"));
    }

    @Test
    public void linkedThicknessFollowsSizeAndLocksItsSlider() {
        // Stored as linked before the build, so the first tap on the check layout unlinks it.
        EqualizerPreference.getInstance().setUnlinkRadius(false);
        ActivityEdgeLighting screen = open();
        ShapeTuneItemView thickness = screen.findViewById(StringIds.shape_thickness_tune);

        thickness.findViewById(StringIds.tune_check_layout).performClick();
        assertTrue(EqualizerPreference.getInstance().isUnlinkRadiusEnabled());
        assertFalse(thickness.findViewById(StringIds.tune_seek_bar).isEnabled());
        assertTrue(thickness.findViewById(StringIds.tune_check_layout).isEnabled());
        drag(screen, StringIds.shape_size_tune, 0.7f);
        // While locked, thickness takes the size fraction: a size of 0.7 gives a thickness of 0.7.
        assertEquals(0.7f, screen.getEdgeLightingView().getShape().getThickness(), 0.001f);

        thickness.findViewById(StringIds.tune_check_layout).performClick();
        assertTrue(thickness.findViewById(StringIds.tune_seek_bar).isEnabled());
    }

    @Test
    public void hiddenLightRunsNoAnimatorUntilShown() throws Exception {
        EqualizerPreference.getInstance().setLightingEnable(false);
        // A nonzero run speed, so the animator would have work to do if the light were shown.
        EqualizerPreference.getInstance().setRunSpeed(0.5f);
        OtherScreen other = Robolectric.buildActivity(OtherScreen.class).setup().get();
        EdgeLightingView light = other.getEdgeLightingView();
        ValueAnimator animator = field(light, "animator");
        assertFalse(animator.isRunning());

        // The window shows, the light stays hidden: a refresh in a run mode starts nothing either.
        light.getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        EqualizerPreference.getInstance().putInt("key_edge_run_mode", 3);
        other.refreshEdgeView();
        assertFalse(animator.isRunning());
        // Making the view visible starts the animator at once, with no looper idle in between.
        light.setVisibility(View.VISIBLE);
        assertTrue(animator.isRunning());
    }

    @Test
    public void lightingSwitchReachesTheOtherScreensLights() {
        EqualizerPreference.getInstance().setLightingEnable(true);
        // Lighting is on and not limited to playback, so the other screen's light shows without
        // any music.
        EqualizerPreference.getInstance().setEdgeLightingWhilePlaying(false);
        OtherScreen other = Robolectric.buildActivity(OtherScreen.class).setup().get();
        assertEquals(View.VISIBLE, other.getEdgeLightingView().getVisibility());

        ActivityEdgeLighting screen = open();
        // The switch turns lighting off for the already open other screen too, without rebuilding
        // it, and disables the panel's shape group.
        screen.findViewById(ViewIds.edge_lighting_switch).performClick();
        assertFalse(EqualizerPreference.getInstance().isLightingEnabled());
        assertEquals(View.GONE, other.getEdgeLightingView().getVisibility());
        assertEquals(View.GONE, screen.getEdgeLightingView().getVisibility());
        assertFalse(screen.findViewById(StringIds.shape_group).isEnabled());
    }
}
