package renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.Surface;
import android.view.View;

import decoration.DecorateDrawable;

import shape.EdgeShape;

/**
 * Draws the lit line around the screen for one EdgeShape: the border with rounded corners, the
 * line around a notch or punch hole, the colours as a sweep gradient turned by the rotation, the
 * run-mode animation and the decoration. The shape is laid out for the device's natural
 * orientation and turned to the display rotation, so the cutout stays at the top of the device.
 *
 * Run modes: 0 still, 1 a chasing segment, 2 breathing, 3 a line that grows around the screen,
 * 4 two chasing segments, 5 the decoration running along the line at the run angle. Modes 1 to 4
 * follow the progress (0..1) that the owning view animates.
 */
public class EdgeRenderer {
    private EdgeShape shape;
    private float density = Resources.getSystem().getDisplayMetrics().density;
    private int width;
    private int height;
    private int orientation = Surface.ROTATION_0;
    private float rotation;
    private float runAngle;
    private float progress;
    private int[] colors;
    private DecorateDrawable decorateDrawable;
    private boolean maskEnabled;
    private boolean smallWindowMode;
    private int runMode;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();
    private final Path maskPath = new Path();
    private final Path segment = new Path();
    private final PathMeasure measure = new PathMeasure();
    private final Matrix shaderMatrix = new Matrix();
    private final float[] pos = new float[2];
    private final float[] tan = new float[2];
    private boolean pathDirty = true;

    public EdgeRenderer(EdgeShape shape) {
        this.shape = shape;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        maskPaint.setColor(Color.BLACK);
    }

    public EdgeShape getShape() {
        return shape;
    }

    /**
     * Takes the shape's current values; called again after the shape object changed.
     */
    public void setShape(EdgeShape shape) {
        this.shape = shape;
        pathDirty = true;
    }

    /**
     * Takes the view's density for the pixel sizes and redraws it.
     */
    public void attachTo(View view) {
        density = view.getResources().getDisplayMetrics().density;
        pathDirty = true;
        view.invalidate();
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        pathDirty = true;
    }

    /**
     * The display rotation, one of the Surface.ROTATION_* values.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        pathDirty = true;
    }

    public void setRotation(float degrees) {
        this.rotation = degrees;
    }

    public void setRunAngle(float runAngle) {
        this.runAngle = runAngle;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setDecorateDrawable(DecorateDrawable decorateDrawable) {
        this.decorateDrawable = decorateDrawable;
    }

    /**
     * With the mask on, the cutout itself is painted black, as the camera hides it on a phone.
     */
    public void setMaskEnabled(boolean maskEnabled) {
        this.maskEnabled = maskEnabled;
    }

    /**
     * A small window draws the line at half width.
     */
    public void setSmallWindowMode(boolean smallWindowMode) {
        this.smallWindowMode = smallWindowMode;
        pathDirty = true;
    }

    public void setRunMode(int runMode) {
        this.runMode = runMode;
    }

    private float dp(float value) {
        return value * density;
    }

    private float getStrokeWidth() {
        float stroke = dp(1) + shape.getThickness() * dp(15);
        return smallWindowMode ? stroke / 2 : stroke;
    }

    /**
     * Lays the line and the mask out in natural orientation, then turns both to the display.
     */
    private void buildPath() {
        pathDirty = false;
        linePath.reset();
        maskPath.reset();
        boolean turned = orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270;
        float w = turned ? height : width;
        float h = turned ? width : height;
        float inset = getStrokeWidth() / 2;
        float r = shape.getRoundness() * Math.min(dp(60), Math.min(w, h) / 2 - inset);
        float cx = w / 2;

        linePath.moveTo(inset + r, inset);
        if (shape.getStyleIndex() == EdgeShape.STYLE_NOTCH) {
            float notchWidth = dp(40) + shape.getSize() * dp(120);
            float depth = notchWidth * 0.35f;
            addNotch(linePath, cx, notchWidth, inset, depth + inset);
            maskPath.moveTo(cx - notchWidth / 2, 0);
            addNotch(maskPath, cx, notchWidth, 0, depth);
            maskPath.close();
        }
        linePath.lineTo(w - inset - r, inset);
        addCorner(w - inset - 2 * r, inset, r, 270);
        linePath.lineTo(w - inset, h - inset - r);
        addCorner(w - inset - 2 * r, h - inset - 2 * r, r, 0);
        linePath.lineTo(inset + r, h - inset);
        addCorner(inset, h - inset - 2 * r, r, 90);
        linePath.lineTo(inset, inset + r);
        addCorner(inset, inset, r, 180);
        linePath.close();

        if (shape.getStyleIndex() == EdgeShape.STYLE_HOLE) {
            float holeRadius = dp(6) + shape.getSize() * dp(14);
            float margin = dp(30) + holeRadius;
            float x = shape.getPosition() == EdgeShape.HOLE_LEFT ? margin
                    : shape.getPosition() == EdgeShape.HOLE_RIGHT ? w - margin : cx;
            float y = dp(12) + holeRadius;
            linePath.addCircle(x, y, holeRadius + inset, Path.Direction.CW);
            maskPath.addCircle(x, y, holeRadius, Path.Direction.CW);
        }

        Matrix turn = new Matrix();
        if (orientation == Surface.ROTATION_90) {
            turn.setRotate(-90);
            turn.postTranslate(0, w);
        } else if (orientation == Surface.ROTATION_180) {
            turn.setRotate(180);
            turn.postTranslate(w, h);
        } else if (orientation == Surface.ROTATION_270) {
            turn.setRotate(90);
            turn.postTranslate(h, 0);
        }
        linePath.transform(turn);
        maskPath.transform(turn);
        measure.setPath(linePath, false);
    }

    /**
     * A water drop hanging from the top line at cx, from the current point to the far side.
     */
    private static void addNotch(Path path, float cx, float notchWidth, float top, float bottom) {
        float left = cx - notchWidth / 2;
        float right = cx + notchWidth / 2;
        path.lineTo(left, top);
        path.cubicTo(cx - notchWidth / 4, top, cx - notchWidth / 4, bottom, cx, bottom);
        path.cubicTo(cx + notchWidth / 4, bottom, cx + notchWidth / 4, top, right, top);
    }

    private void addCorner(float left, float top, float r, float startAngle) {
        if (r > 0) {
            linePath.arcTo(new RectF(left, top, left + 2 * r, top + 2 * r), startAngle, 90);
        }
    }

    public void draw(Canvas canvas) {
        if (width <= 0 || height <= 0 || colors == null || colors.length == 0) {
            return;
        }
        if (pathDirty) {
            buildPath();
        }
        linePaint.setStrokeWidth(getStrokeWidth());
        linePaint.setAlpha(255);
        if (colors.length == 1) {
            linePaint.setShader(null);
            linePaint.setColor(colors[0]);
        } else {
            // The first colour is repeated at the end so the gradient has no seam.
            int[] loop = new int[colors.length + 1];
            System.arraycopy(colors, 0, loop, 0, colors.length);
            loop[colors.length] = colors[0];
            SweepGradient gradient = new SweepGradient(width / 2f, height / 2f, loop, null);
            shaderMatrix.setRotate(rotation, width / 2f, height / 2f);
            gradient.setLocalMatrix(shaderMatrix);
            linePaint.setShader(gradient);
        }

        float length = measure.getLength();
        switch (runMode) {
            case 1:
                drawSegment(canvas, progress * length, length / 4, length);
                break;
            case 2:
                linePaint.setAlpha((int) (255 * (0.25f + 0.75f * (0.5f - 0.5f * (float) Math.cos(2 * Math.PI * progress)))));
                canvas.drawPath(linePath, linePaint);
                break;
            case 3:
                drawSegment(canvas, 0, progress * length, length);
                break;
            case 4:
                drawSegment(canvas, progress * length, length * 0.15f, length);
                drawSegment(canvas, progress * length + length / 2, length * 0.15f, length);
                break;
            default:
                canvas.drawPath(linePath, linePaint);
                break;
        }

        if (decorateDrawable != null && length > 0) {
            int size = (int) Math.max(dp(20), getStrokeWidth() * 3);
            if (runMode == 5) {
                decorateDrawable.setPosition(runAngle / 360f);
                drawDecoration(canvas, decorateDrawable.getPosition() * length, size);
            } else {
                // Four copies spaced evenly, turning with the colours.
                for (int i = 0; i < 4; i++) {
                    drawDecoration(canvas, ((i / 4f + rotation / 360f) % 1f + 1f) % 1f * length, size);
                }
            }
        }

        if (maskEnabled && !maskPath.isEmpty()) {
            canvas.drawPath(maskPath, maskPaint);
        }
    }

    /**
     * Draws the part of the line's first contour from start over the given length, wrapping past
     * the end back to the start.
     */
    private void drawSegment(Canvas canvas, float start, float span, float length) {
        start = start % length;
        segment.reset();
        measure.getSegment(start, Math.min(start + span, length), segment, true);
        if (start + span > length) {
            measure.getSegment(0, start + span - length, segment, true);
        }
        canvas.drawPath(segment, linePaint);
    }

    private void drawDecoration(Canvas canvas, float distance, int size) {
        measure.getPosTan(distance, pos, tan);
        float degrees = (float) Math.toDegrees(Math.atan2(tan[1], tan[0]));
        decorateDrawable.draw(canvas, pos[0], pos[1], size, degrees);
    }
}
