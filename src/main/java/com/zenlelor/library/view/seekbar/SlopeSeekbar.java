/*
 * Draws a seek bar whose track is a wedge rising from a small rounded end of diameter thumbSize to
 * a tall one of diameter trackHeight, both resting on the bottom edge, and a progress wedge whose
 * far end grows with progress. onSizeChanged computes the widened bounds, travel length and growth
 * rate, then updatePaths builds the track outline and places startThumbRect, which drawProgress
 * reuses. One Paint serves both the track and progress passes, and right-to-left layouts mirror
 * every shape.
 */
package com.zenlelor.library.view.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import app.res.R;

import widget.GearThumbDrawable;

import theme.ThemeApplier;

import u6.LayoutDirectionUtil;

public class SlopeSeekbar extends CustomSeekBar {

    private int thumbSize;

    private Path trackPath, progressPath;
    private RectF startThumbRect, endThumbRect;
    private Rect bounds;

    /**
     * progressLength is how far the progress end travels from zero to max; thumbScale is how much
     * its diameter grows per pixel of that travel.
     */
    private float progressLength, thumbScale;

    private int[] levelColors;
    private int trackColor;
    private int progressColor;
    private Paint paint;

    private GearThumbDrawable thumbDrawable;

    private Shader trackShader;

    public SlopeSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlopeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int themeColor = ThemeApplier.getInstance().getTheme().getThemeColor();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.slopeSeekbar);
        max = a.getInt(R.styleable.slopeSeekbar_max, 2);
        progress = a.getInt(R.styleable.slopeSeekbar_progress, 1);
        trackHeight = (int) a.getDimension(R.styleable.slopeSeekbar_trackHeight, 10);
        thumbSize = (int) a.getDimension(R.styleable.slopeSeekbar_thumbSize, trackHeight / 6f);
        thumbOuterRadius = thumbRadius = (int) a.getDimension(R.styleable.slopeSeekbar_thumbRadius, 20);
        trackColor = a.getInt(R.styleable.slopeSeekbar_trackColor, Color.GRAY);
        progressColor = a.getInt(R.styleable.slopeSeekbar_progressColor, themeColor);
        a.recycle();

        trackPath = new Path();
        progressPath = new Path();
        bounds = new Rect();
        startThumbRect = new RectF();
        endThumbRect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        thumbDrawable = new GearThumbDrawable();
        setThumbColors(Color.WHITE, themeColor);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // widen the track so its ends meet the thumb circle
        int squareWidth = (int) (thumbRadius - Math.sqrt(Math.pow(thumbRadius, 2) - Math.pow((float) trackRect.height() / 2, 2)));
        bounds.set(trackRect);
        bounds.inset(-(thumbRadius - squareWidth), 0);


        // Left-to-right places the progress end by its left edge, which must stop trackHeight
        // short of the right end; right-to-left places it at right - deltaX, which reaches
        // bounds.left at full travel. A width of 330 with trackHeight 30 gives 300 left-to-right.
        progressLength = Math.abs(bounds.width() - (LayoutDirectionUtil.isRtl(getContext()) ? 0 : trackHeight));
        // This makes the progress end reach trackHeight at full travel: thumbSize 5 and
        // trackHeight 30 over 300 pixels give 25 / 300, about 0.083 per pixel.
        thumbScale = Math.abs(trackHeight - thumbSize) / progressLength;

        updatePaths();
    }


    public void setThumbColors(int outer, int inner) {
        thumbDrawable.setColors(outer, inner);
    }


    public void setThumbInnerRadiusRatio(float ratio) {
        thumbDrawable.setInnerRadiusRatio(ratio);
    }

    private void updatePaths() {

        trackPath.reset();

        startThumbRect.set(0, 0, thumbSize, thumbSize);
        endThumbRect.set(0, 0, trackHeight, trackHeight);

        // Angle 0 is at the right and positive sweeps run clockwise, so -90 is the top; sweeping
        // -180 from there goes counter-clockwise round the left of the small end down to its
        // bottom.
        float startAngle = -90f, sweepAngle = -180f;
        if (LayoutDirectionUtil.isRtl(getContext())) {
            startThumbRect.offsetTo(bounds.right - thumbSize, bounds.bottom - thumbSize);
            endThumbRect.offsetTo(bounds.left, bounds.bottom - trackHeight);
            sweepAngle = 180f;
        } else {
            startThumbRect.offsetTo(bounds.left, bounds.bottom - thumbSize);
            endThumbRect.offsetTo(bounds.right - trackHeight, bounds.bottom - trackHeight);
        }
        trackPath.arcTo(startThumbRect, startAngle, sweepAngle, false);
        // Starting at the bottom of the tall end and sweeping the same way passes round its far
        // side up to its top; arcTo joins the arcs with the bottom edge and close adds the sloping
        // top edge.
        trackPath.arcTo(endThumbRect, startAngle + 180, sweepAngle, false);

        trackPath.close();
    }

    @Override
    protected void drawTrack(Canvas canvas) {
        // The paint is shared with drawProgress, so a progress shader must be cleared before
        // filling the track.
        paint.setShader(null);
        paint.setColor(trackColor);
        canvas.drawPath(trackPath, paint);
    }


    @Override
    protected void drawProgress(Canvas canvas) {

        if (trackShader != null) {
            paint.setShader(trackShader);
        } else {
            paint.setShader(null);
            paint.setColor(progressColor);
        }

        progressPath.reset();

        // the progress end grows with the distance travelled
        float deltaX = progressLength * progress * 1f / max;
        // Diameter of the progress end. For example, progress 1 of max 2 with the numbers above
        // gives deltaX 45 and a diameter of 1 + 4.5 = 5.5.
        float endSize = 1f * thumbSize + thumbScale * deltaX;
        endThumbRect.set(0, 0, endSize, endSize);

        float startAngle = -90f, sweepAngle = -180f;
        if (LayoutDirectionUtil.isRtl(getContext())) {
            // At zero progress the rectangle would otherwise start at bounds.right, outside the
            // track; shifting it by thumbSize lays it over the start end.
            endThumbRect.offsetTo(bounds.right - deltaX - (deltaX == 0 ? thumbSize
                    : 0), bounds.bottom - endSize);
            sweepAngle = 180f;
        } else {
            endThumbRect.offsetTo(bounds.left + deltaX, bounds.bottom - endSize);
        }
        progressPath.arcTo(startThumbRect, startAngle, sweepAngle, false);
        progressPath.arcTo(endThumbRect, startAngle + 180, sweepAngle, false);

        progressPath.close();
        canvas.drawPath(progressPath, paint);
    }

    @Override
    protected void drawThumb(Canvas canvas) {
        thumbDrawable.setBounds(thumbRect);
        thumbDrawable.draw(canvas);
        // The level colour is set after draw, so it is not used until the next draw; a null array
        // or a progress past its end leaves the colour unchanged.
        if (levelColors != null && progress < levelColors.length) {
            thumbDrawable.setLevelColor(levelColors[progress]);
        }

    }
}
