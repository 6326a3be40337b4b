package com.zenlelor.library.view.visualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.audio.VisualizerController;
import ui.visualizer.style.LineWaveRenderer;
import ui.visualizer.style.VisualizerRenderer;
import w3.PageStore;

/**
 * The visualizer on the first page: captures reach its style while it is on screen and stop once
 * it is gone; a tap moves to the next style and is remembered.
 */
@RunWith(RobolectricTestRunner.class)
public class VisualizerViewTest {
    private FrameLayout parent;

    /**
     * A style that only records the heights it is given.
     */
    private static class RecordingRenderer implements VisualizerRenderer {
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

    private VisualizerView showVisualizer() {
        VisualizerView view = new VisualizerView(parent.getContext(), null);
        parent.addView(view);
        return view;
    }

    @Test
    public void capturesReachTheStyleOnlyWhileTheViewIsOnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        VisualizerView view = showVisualizer();
        RecordingRenderer style = new RecordingRenderer();
        view.setRender(style);

        VisualizerController.refresh();
        assertEquals(1, style.heights.size());
        assertSame(VisualizerController.getData().getData(), style.heights.get(0));

        parent.removeView(view);
        VisualizerController.refresh();
        assertEquals(1, style.heights.size());
    }

    @Test
    public void aTapMovesToTheNextStyleAndRemembersIt() throws Exception {
        PageStore.saveRenderType(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        VisualizerView view = showVisualizer();
        // As the first page joins it.
        view.setOnClickListener(view);

        view.performClick();

        assertEquals(1, PageStore.loadRenderType(0));
        Field renderer = VisualizerView.class.getDeclaredField("renderer");
        renderer.setAccessible(true);
        assertTrue(renderer.get(view) instanceof LineWaveRenderer);
        // The next visualizer made starts on the remembered style.
        assertTrue(renderer.get(showVisualizer()) instanceof LineWaveRenderer);
    }
}
