/*
 * Holds one image and a run position. The renderer updates the position with setPosition, reads it
 * back and calls draw at each point. draw moves and turns the canvas around the image, then
 * restores it.
 */
package decoration;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A decoration image that the edge renderer draws on the lit line: a border style of
 * equalizer.EffectPresets, or the default image that run mode 5 sends around the screen. It keeps
 * the fraction of the line where its run has got to; reset() sends it back to the start.
 */
public class DecorateDrawable {
    private Drawable drawable;
    private float position;

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Back to the start of the line.
     */
    public void reset() {
        position = 0;
    }

    /**
     * How far along the line the run has got, 0..1.
     */
    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    /**
     * Draws the image centred on (x, y), size pixels square, turned by degrees (the line's
     * direction there). Draws nothing without an image.
     */
    public void draw(Canvas canvas, float x, float y, int size, float degrees) {
        if (drawable == null) {
            return;
        }
        // Saving and restoring to this count keeps the translate and rotate from leaking into what
        // the renderer draws next.
        int save = canvas.save();
        canvas.translate(x, y);
        canvas.rotate(degrees);
        // Centres the bounds on the origin. The far side uses size - size / 2, so odd sizes keep
        // their full width: 5 gives -2..3.
        drawable.setBounds(-size / 2, -size / 2, size - size / 2, size - size / 2);
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }
}
