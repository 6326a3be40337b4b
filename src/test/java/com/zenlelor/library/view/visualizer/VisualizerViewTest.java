/*
 * Robolectric tests of VisualizerView. A recording style keeps the height arrays the view hands
 * it, reflection reads the private renderer field, and a Canvas subclass turns one onDraw call
 * into a string so two frames can be compared. Each test sets the shared parent field, either to a
 * fresh FrameLayout or to the visualizer's parent in the real main screen, so tearDown can detach
 * the views from the controller afterwards.
 */
package com.zenlelor.library.view.visualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.widget.FrameLayout;

import com.zenlelor.library.activity.EqualizerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.audio.VisualizerController;
import app.event.AudioData;
import app.res.StringIds;
import ui.visualizer.style.LineWaveRenderer;
import ui.visualizer.style.VisualizerRenderer;
import w3.PageStore;

/**
 * The visualizer on the first page: captures reach its style while it is on screen and stop once
 * it is gone; a tap moves to the next style and is remembered; on a phone's main screen each
 * style follows the input.
 */
@RunWith(RobolectricTestRunner.class)
public class VisualizerViewTest {
    /**
     * Every test sets this before tearDown runs; if a test left it null, tearDown would throw
     * NullPointerException.
     */
    private FrameLayout parent;

    /**
     * A style that only records the heights it is given.
     */
    private static class RecordingRenderer implements VisualizerRenderer {
        /**
         * Each array is kept by reference, so the first test can check with assertSame that the
         * view passed on the controller's own array rather than a copy.
         */
        final List<float[]> heights = new ArrayList<>();

        @Override
        public void setAnimating(boolean animating) {
        }

        @Override
        public void draw(Canvas canvas) {
        }

        @Override
        public void onStateChanged(int themeColor) {
        }

        @Override
        public void onBoundsChanged(Rect bounds) {
        }

        @Override
        public void stop() {
        }

        @Override
        public void updateHeights(float[] values) {
            heights.add(values);
        }
    }

    /**
     * Takes the views off the controller's observers, which outlive the test.
     */
    @After
    public void tearDown() {
        parent.removeAllViews();
    }

    /**
     * Gives the tests a screen whose content is the parent their visualizers join.
     */
    private void openScreen() {
        // setup() drives the activity to the visible state, so views later added to parent get
        // attached to a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
    }

    /**
     * A null AttributeSet builds the view as code would. Adding it to parent attaches it, and the
     * first test needs that for captures to arrive.
     */
    private VisualizerView showVisualizer() {
        VisualizerView view = new VisualizerView(parent.getContext(), null);
        parent.addView(view);
        return view;
    }

    @Test
    public void capturesReachTheStyleOnlyWhileTheViewIsOnScreen() {
        openScreen();
        VisualizerView view = showVisualizer();
        RecordingRenderer style = new RecordingRenderer();
        view.setRender(style);

        // One refresh is expected to deliver exactly one array to the attached view's style: the
        // controller's current data object itself.
        VisualizerController.refresh();
        assertEquals(1, style.heights.size());
        assertSame(VisualizerController.getData().getData(), style.heights.get(0));

        // After the view is removed, a second refresh must leave the count at 1, so detaching has
        // to stop the deliveries.
        parent.removeView(view);
        VisualizerController.refresh();
        assertEquals(1, style.heights.size());
    }

    @Test
    public void aTapMovesToTheNextStyleAndRemembersIt() throws Exception {
        // Stores style 0 before the view is built, so the tap always starts from the same style.
        PageStore.saveRenderType(0);
        openScreen();
        VisualizerView view = showVisualizer();
        // As the first page joins it.
        view.setOnClickListener(view);

        // One tap from style 0: type 1 must then be stored under key 0, and a LineWaveRenderer
        // must be in place.
        view.performClick();

        assertEquals(1, PageStore.loadRenderType(0));
        // renderer is private, so reflection reads it. Renaming that field makes getDeclaredField
        // throw NoSuchFieldException.
        Field renderer = VisualizerView.class.getDeclaredField("renderer");
        renderer.setAccessible(true);
        assertTrue(renderer.get(view) instanceof LineWaveRenderer);
        // The next visualizer made starts on the remembered style.
        assertTrue(renderer.get(showVisualizer()) instanceof LineWaveRenderer);
    }

    /**
     * On a 360x640 dp phone the main screen leaves every style the room to follow the input:
     * silence and a full-scale capture draw different pictures.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void everyStyleOnAPhonesMainScreenFollowsTheInput() {
        // The real main screen inflates its layout under the 360x640 dp qualifiers, so each style
        // gets the size that layout gives it.
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        VisualizerView view = activity.findViewById(StringIds.visualizerView);
        // Kept in the shared field so tearDown detaches this view too.
        parent = (FrameLayout) view.getParent();
        // Thirty-two values of 1f stand for a full-scale capture; new float[32] is all zeros,
        // which is silence.
        float[] full = new float[32];
        Arrays.fill(full, 1f);
        for (int type : VisualizerView.renderTypes) {
            // Each style is built through the view's own createRenderer, as the view itself would
            // build it.
            view.setRender(view.createRenderer(type));
            view.onAudioData(new AudioData(new float[32]));
            String silence = drawn(view);
            view.onAudioData(new AudioData(full));
            // The message names the type, so a failure shows which style drew the same shapes for
            // silence and for full input.
            assertNotEquals("style " + type, silence, drawn(view));
        }
    }

    /**
     * Once playback stops, each style that settles by itself comes to rest and stops redrawing.
     */
    @Test
    public void stylesStopRedrawingOnceTheyRest() {
        openScreen();
        VisualizerView view = showVisualizer();
        // Runs the messages posted while the view was attached, so they happen before the loop's
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        float[] full = new float[32];
        Arrays.fill(full, 1f);
        for (int type : VisualizerView.renderTypes) {
            view.setRender(view.createRenderer(type));
            view.onAudioData(new AudioData(full));
            // Playback is marked stopped right after one full capture, so the style has motion to
            // settle from.
            view.setRenderActive(false);
            // Five virtual seconds give the style time to come to rest before the check starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            shadowOf(view).clearWasInvalidated();
            // Only invalidations during this next second count: a style still animating would
            // invalidate again and fail the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse("style " + type, shadowOf(view).wasInvalidated());
        }
    }

    /**
     * What the view draws, as the shapes' coordinates.
     */
    private static String drawn(VisualizerView view) {
        StringBuilder shapes = new StringBuilder();
        // This Canvas has no bitmap. Only the three overridden calls add to the string, so shapes
        // drawn through any other call leave no trace.
        view.onDraw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                // toShortString gives the rectangle as [left,top][right,bottom].
                shapes.append(rect.toShortString());
            }

            @Override
            public void drawLines(float[] points, Paint paint) {
                shapes.append(Arrays.toString(points));
            }

            @Override
            public void drawPath(Path path, Paint paint) {
                RectF bounds = new RectF();
                // Only a path's bounding box is recorded, so two paths with the same bounds
                // compare equal.
                path.computeBounds(bounds, true);
                shapes.append(bounds.toShortString());
            }
        });
        return shapes.toString();
    }
}
