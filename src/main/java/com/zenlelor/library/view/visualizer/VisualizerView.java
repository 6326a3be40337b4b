/*
 * Shows live audio through one of several interchangeable renderers and moves to the next renderer
 * on click. The stored style index picks an entry of renderTypes, createRenderer maps that type to
 * a renderer, and setRender hands the renderer the theme colour and, once known, the padded
 * bounds. While attached, the view listens to VisualizerController, passes each audio frame to the
 * renderer and redraws.
 */
package com.zenlelor.library.view.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.event.AudioData;

import ui.visualizer.style.BarRenderer;
import ui.visualizer.style.LineWaveRenderer;
import ui.visualizer.style.MirrorLineRenderer;
import ui.visualizer.style.SegmentBarRenderer;
import ui.visualizer.style.VisualizerRenderer;
import ui.visualizer.style.WaveRenderer;

import u6.DebugFlags;

import w3.PageStore;

import app.audio.VisualizerController;

public class VisualizerView extends View implements View.OnClickListener, VisualizerController.AudioDataListener {

    private VisualizerRenderer renderer;
    private final Rect bounds = new Rect();

    private int renderIndex;
    /**
     * Renderer type codes in click order; the stored index points into this array rather than at a
     * type, so index 0 selects type 2.
     */
    public static final int[] renderTypes = {2, 0, 1, 3, 4};

    private int themeColor;

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderIndex = PageStore.loadRenderType(0);
        // Keeps a stored index within the array; for example, 7 becomes 2.
        renderIndex = renderIndex % renderTypes.length;
        setRender(createRenderer(renderTypes[renderIndex]));
    }

    public VisualizerRenderer createRenderer(final int type) {

        if (type == 0) {
            return new LineWaveRenderer(this);
        }
        if (type == 1) {
            return new SegmentBarRenderer(this);
        }

        if (type == 3) {
            return new BarRenderer(this);
        }
        if (type == 4) {
            return new WaveRenderer(this);
        }
        // Type 2 and any unknown type fall through to the mirror line renderer.
        return new MirrorLineRenderer(this, false);
    }

    public void setRenderActive(boolean active) {
        if (renderer != null) {
            renderer.setAnimating(active);
        }
    }

    public void setRender(VisualizerRenderer renderer) {
        if (DebugFlags.DEBUG) {
            Log.e("VisualizerView", "setRender :" + renderer.getClass().getSimpleName());
        }
        // The old renderer is stopped before it is replaced; themeColor stays 0 until
        // setThemeColor runs.
        if (this.renderer != null) {
            this.renderer.stop();
        }
        this.renderer = renderer;
        this.renderer.onStateChanged(themeColor);
        // Before the first size change the bounds are empty, so onSizeChanged supplies them later;
        // postInvalidate can be called from any thread.
        if (!bounds.isEmpty()) {
            this.renderer.onBoundsChanged(bounds);
            postInvalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        VisualizerController.observe(this);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VisualizerController.unobserve(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer != null && !bounds.isEmpty()) {
            renderer.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Rect rect = new Rect(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        // A size whose padding leaves no room keeps the previous bounds instead of an empty
        // rectangle.
        if (renderer != null && !rect.isEmpty()) {
            bounds.set(rect);
            renderer.onBoundsChanged(bounds);
        }
    }


    @Override
    public void onAudioData(AudioData data) {
        if (renderer != null) {
            renderer.updateHeights(data.getData());
            postInvalidate();
        }
    }

    @Override
    public void onClick(View view) {
        // Wraps after the last entry, so index 4 goes back to 0. The index is saved, so a new view
        // starts with the same choice.
        renderIndex = (renderIndex + 1) % renderTypes.length;
        VisualizerRenderer render = createRenderer(renderTypes[renderIndex]);
        PageStore.saveRenderType(renderIndex);
        setRender(render);
        VisualizerController.refresh();
    }


    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        if (renderer != null) {
            renderer.onStateChanged(themeColor);
        }
    }

}
