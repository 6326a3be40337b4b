/*
 * Draws an animated edge-lighting effect by handing all painting to an EdgeRenderer built per
 * shape, and drives that renderer with two clocks: a self-reposting 30 ms rotateTask that advances
 * the rotation angle (and, in run mode 5, the run angle), and an infinite ValueAnimator whose
 * fraction becomes renderer progress in the other nonzero run modes. Both clocks run only while
 * the view and its window are visible. Settings from EqualizerPreference and EdgeLightingHub reach
 * the renderer through applySettings, and each setter caches its value so setShape can replay it
 * onto a newly created renderer.
 */
package com.zenlelor.library.model.lighting.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.res.DrawableIds;

import decoration.DecorateDrawable;

import com.zenlelor.library.activity.model.edge.ShapeTuneItemView;

import e4.EqualizerPreference;

import equalizer.EffectPresets;

import math.MathUtils;

import decorate.DecorateItem;

import util.ObjectUtils;

import y3.EdgeLightingHub;

import renderer.EdgeRenderer;
import renderer.RendererFactory;

import shape.EdgeShape;
import shape.ShapeFactory;

public class EdgeLightingView extends View {
    /**
     * Pushes the animator fraction into the renderer as progress only for run modes other than 0
     * and 5; mode 0 has no run animation and mode 5 is advanced by rotateTask instead, so the
     * fraction is ignored there.
     */
    private final ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            if (EdgeLightingView.this.renderer == null) {
                return;
            }
            if (EdgeLightingView.this.runMode != 0 && EdgeLightingView.this.runMode != 5) {
                EdgeLightingView.this.renderer.setProgress(animator.getAnimatedFraction());
                invalidate();
            }
        }
    };
    /**
     * Advances the angles once per tick and reposts itself every 30 ms until stopRotation removes
     * it; a degreesSpeed of 36, for example, turns 36 degrees per tick, 1200 degrees per second.
     */
    private final Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            if (rotateReverse) {
                rotationDegrees += degreesSpeed;
            } else {
                rotationDegrees -= degreesSpeed;
            }
            // Wraps only once the magnitude passes 360, taking off one full turn opposite to the
            // direction of travel.
            if (Math.abs(rotationDegrees) > 360) {
                if (rotateReverse) {
                    rotationDegrees -= 360;
                } else {
                    rotationDegrees += 360;
                }
            }
            // runAngle only grows, so it is cut back by 360 once above 360; outside mode 5 it is
            // left as is, and setRunMode zeroes it when leaving mode 5.
            if (runMode == 5) {
                runAngle += runStep;
                if (runAngle > 360) {
                    runAngle -= 360;
                }
            }
            if (EdgeLightingView.this.renderer != null) {
                EdgeLightingView.this.renderer.setRotation(rotationDegrees);
                if (EdgeLightingView.this.runMode == 5) {
                    EdgeLightingView.this.renderer.setRunAngle(runAngle);
                }
                invalidate();
            }
            // Reposts even while no renderer exists, so a renderer set later is picked up by the
            // running loop.
            postDelayed(this, 30);
        }
    };
    /**
     * Repeats from 0 to 1 forever with a linear curve; its duration is the period of one
     * run-animation cycle.
     */
    private final ValueAnimator animator;
    private EdgeRenderer renderer;
    /**
     * Degrees added to or taken from rotationDegrees per 30 ms tick; 0 leaves the angle unchanged.
     */
    private float degreesSpeed;
    /**
     * maskEnable, colors, rotationDegrees, decorateDrawable, smallWindowMode and runMode are
     * cached here so setShape can hand them to a newly created renderer.
     */
    private boolean maskEnable;
    private int[] colors;
    private float rotationDegrees;
    private boolean rotateReverse;
    /**
     * Both flags must be true for the clocks to run; windowVisible stays false until the first
     * onWindowVisibilityChanged call.
     */
    private boolean visible;
    private boolean windowVisible;
    private DecorateDrawable decorateDrawable;
    private boolean smallWindowMode;
    private int runMode;
    /**
     * Degrees runAngle advances per tick in mode 5; 0 freezes the run angle.
     */
    private float runStep;
    private float runAngle;
    private DecelerateInterpolator decelerateInterpolator;

    public EdgeLightingView(Context context) {
        this(context, null);
    }

    public EdgeLightingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        visible = getVisibility() == VISIBLE;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        decelerateInterpolator = new DecelerateInterpolator(1.5f);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animatorUpdateListener);
        // Passes 1 - run speed as the fraction between 5000 and 100000 ms; setRunSpeed later
        // recomputes the duration through the decelerate curve.
        animator.setDuration(MathUtils.interpolate(5000, 100000, 1 - EqualizerPreference.getInstance().getRunSpeed()));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateRotation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer != null) {
            renderer.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Zero sizes occur before layout and are skipped; setShape sizes a renderer that is
        // created after layout.
        if (renderer != null && width > 0 && height > 0) {
            renderer.setSize(width, height);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = getVisibility() == VISIBLE;
        updateAnimationState();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisible = visibility == VISIBLE;
        updateAnimationState();
    }

    /**
     * Both clocks start or stop together; startRotation restarts the animator from fraction 0 only
     * if it was not already running.
     */
    private void updateAnimationState() {
        if (windowVisible && visible) {
            startRotation();
        } else {
            stopRotation();
        }
    }

    /**
     * setShape runs first so a renderer exists before the other setters, since setRunMode only
     * reconfigures the animator when a renderer is present. Small-window mode and the mask are
     * always reset to false and true here.
     */
    public void applySettings() {
        setShape(ShapeFactory.create());
        setColors(EdgeLightingHub.getInstance().getColors());
        setDegreesSpeed(EqualizerPreference.getInstance().getDegreesSpeed());
        setRunMode(EqualizerPreference.getInstance().getInt("key_edge_run_mode", 0));
        setRunSpeed(EqualizerPreference.getInstance().getRunSpeed());
        setRotateOrientation(EqualizerPreference.getInstance().isRotateEnabled());
        applyBorderStyle();
        setSmallWindowMode(false);
        setMaskEnable(true);
    }

    /**
     * updateRotation follows because a renderer newly created by setShape is not given the display
     * orientation.
     */
    public void refresh() {
        applySettings();
        updateRotation();
    }

    public void startRotation() {
        // Removing first keeps repeated calls from stacking a second 30 ms loop.
        removeCallbacks(rotateTask);
        post(rotateTask);
        if (!animator.isRunning()) {
            // cancel then start restarts from fraction 0; when ShapeTuneItemView.interpolate
            // yields 0 for the run speed it is paused at once, so setRunSpeed or setRunMode can
            // resume it later.
            animator.cancel();
            animator.start();
            if (ShapeTuneItemView.interpolate(0, 20, EqualizerPreference.getInstance().getRunSpeed()) == 0) {
                animator.pause();
            }
        }
    }

    public void stopRotation() {
        removeCallbacks(rotateTask);
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    public void updateRotation() {
        // Get rotation
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // getRotation yields one of the Surface.ROTATION_0 to ROTATION_270 constants (0 to 3),
        // passed unchanged to the renderer.
        int rotation = display.getRotation();
        if (renderer != null) {
            renderer.setOrientation(rotation);
        }
    }

    public void setAnimationPlayTime(long progress) {
        if (animator != null) {
            animator.setCurrentPlayTime(progress);
        }
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        if (renderer != null) {
            renderer.setColors(colors);
        }
    }

    public void setDegreesSpeed(float factor) {
        if (factor > 0) {
            // This DecelerateInterpolator uses factor 1, 1 - (1 - t)^2: at 0.5 it gives 0.75, so
            // 0.25 is the fraction passed to MathUtils.interpolate between 300 and 7000, and 10800
            // is divided by the result. A divisor of 300 gives 36 degrees per tick, 7000 about
            // 1.54.
            degreesSpeed = 10800f / MathUtils.interpolate(300, 7000, 1 - new DecelerateInterpolator().getInterpolation(factor));
        } else { // 关闭旋转
            degreesSpeed = 0;
        }
    }

    public void setDecorateDrawable(DecorateDrawable decorateDrawable) {
        // With no decoration in mode 5, the DrawableIds.defaultRunDecoration drawable is wrapped
        // and used in its place.
        if (decorateDrawable == null && runMode == 5) {
            Drawable drawable = g.DrawableLoader.getDrawable(getContext(), DrawableIds.defaultRunDecoration);
            decorateDrawable = new DecorateDrawable();
            decorateDrawable.setDrawable(drawable);
        }
        this.decorateDrawable = decorateDrawable;
        if (renderer != null) {
            renderer.setDecorateDrawable(decorateDrawable);
        }
    }

    public void setMaskEnable(boolean maskEnable) {
        this.maskEnable = maskEnable;
        if (renderer != null) {
            renderer.setMaskEnabled(maskEnable);
        }
    }

    public void setRotateOrientation(boolean rotateReverse) {
        this.rotateReverse = rotateReverse;
    }

    public void setRunMode(int runMode) {
        if (renderer != null) {
            // Leaving mode 5 zeroes the run angle and step and resets the current decoration; with
            // no renderer only the field and border style are updated.
            if (runMode != 5) {
                runAngle = runStep = 0;
                if (decorateDrawable != null) {
                    decorateDrawable.reset();
                }
            }
            renderer.setRunMode(runMode);
            if (runMode != 0) {
                // Nonzero speed computes the mode 5 step and resumes or, while shown, restarts the
                // animator; zero speed stops it and shows progress 0.
                if (ShapeTuneItemView.interpolate(0, 20, EqualizerPreference.getInstance().getRunSpeed()) > 0) {
                    if (runMode == 5) {
                        // Same formula as the rotation speed but with the 1.5-factor curve, 1 - (1
                        // - t)^3: a speed of 0.5 gives 0.875, so 0.125 is the fraction passed to
                        // MathUtils.interpolate.
                        runStep = 10800f / MathUtils.interpolate(300, 7000, 1 - decelerateInterpolator.getInterpolation(EqualizerPreference.getInstance().getRunSpeed()));
                    }
                    if (animator.isPaused()) {
                        animator.resume();
                    } else if (windowVisible && visible) {
                        animator.cancel();
                        animator.start();
                    }
                } else {
                    if (runMode == 5) {
                        runStep = 0;
                    }
                    if (animator.isRunning()) {
                        animator.cancel();
                        renderer.setProgress(0f);
                    }
                }
            } else {
                animator.cancel();
                renderer.setProgress(0f);
            }
        }
        // The field is set before applyBorderStyle because setDecorateDrawable reads it to decide
        // whether to substitute the mode 5 default decoration.
        this.runMode = runMode;
        applyBorderStyle();
    }

    public void setRunSpeed(float factor) {
        if (animator != null) {
            if (ShapeTuneItemView.interpolate(0, 20, factor) > 0) {
                factor = 1 - decelerateInterpolator.getInterpolation(factor);
                int startTime = MathUtils.interpolate(5000, 100000, factor);
                runStep = 10800f / MathUtils.interpolate(300, 7000, factor);
                // A never-played animator just takes the new duration; otherwise the elapsed
                // fraction is kept, so 2500 ms into a 10000 ms cycle becomes 5000 ms into a 20000
                // ms one.
                if (animator.getCurrentPlayTime() == 0) {
                    animator.setDuration(startTime);
                } else {
                    long playTime = (long) (startTime * ((float) animator.getCurrentPlayTime() / animator.getDuration()));
                    animator.setDuration(startTime);
                    animator.setCurrentPlayTime(playTime);
                }

                // 如果动画是暂停的; a hidden view is started later by updateAnimationState
                if (animator.isPaused()) {
                    animator.resume();
                } else if (!animator.isRunning() && windowVisible && visible) {
                    animator.start();
                }
            } else {
                // A zero speed pauses instead of cancelling, so the current progress stays on
                // screen, and zeroes runStep to stop mode 5 motion.
                animator.pause();
                runStep = 0;
            }
        }
    }

    private void applyBorderStyle() {
        // 1001 is both the default and the id that yields no border decoration; an id with no
        // matching item also ends in null, which setDecorateDrawable may replace with the mode 5
        // default.
        int styleId = EqualizerPreference.getInstance().getInt("border_style_id", 1001);
        DecorateDrawable drawable = null;
        if (styleId != 1001) {
            DecorateItem item = EffectPresets.findItem(styleId);
            if (item != null) {
                Drawable source = g.DrawableLoader.getDrawable(getContext(), item.getDrawableRes());
                drawable = new DecorateDrawable();
                drawable.setDrawable(source);
            }
        }
        setDecorateDrawable(drawable);
    }

    public EdgeShape getShape() {
        return renderer != null ? renderer.getShape() : null;
    }

    public void setShape(EdgeShape shape) {
        // The renderer is rebuilt only when none exists or the shape differs, and then receives
        // every cached setting; progress and orientation are not replayed. setShape and attachTo
        // run on every call, even for an unchanged shape.
        if (renderer == null || !ObjectUtils.equal(renderer.getShape(), shape)) {
            renderer = RendererFactory.create(shape);
            renderer.setRotation(rotationDegrees);
            renderer.setMaskEnabled(maskEnable);
            renderer.setSmallWindowMode(smallWindowMode);
            if (colors != null) {
                renderer.setColors(colors);
            }
            final int width = getWidth();
            final int height = getHeight();
            if (width > 0 && height > 0) {
                renderer.setSize(width, height);
            }
            if (decorateDrawable != null) {
                renderer.setDecorateDrawable(decorateDrawable);
            }
            renderer.setRunMode(runMode);
        }
        renderer.setShape(shape);
        renderer.attachTo(this);
    }

    public void setSmallWindowMode(boolean smallWindowMode) {
        this.smallWindowMode = smallWindowMode;
        if (renderer != null) {
            renderer.setSmallWindowMode(smallWindowMode);
        }
    }
}
