/*
 * One endless animator drives the rotation of every shown item's image. The constructor finds the
 * list and sets up the animator, and start and stop follow the screen showing and hiding. Each
 * frame turns the first child of every item currently attached to the list.
 */
package decorate;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import app.res.StringIds;

/**
 * Animates the decoration previews of the edge-lighting panel while the screen shows: the images
 * of the shown items of the decoration list turn slowly, as the decorations move on the edge
 * light.
 */
public class DecorateHelper implements ValueAnimator.AnimatorUpdateListener {
    private final ViewGroup list;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);

    public DecorateHelper(Activity activity, View root) {
        list = root.findViewById(StringIds.decorate_recycler_view);
        // A linear 0 to 360 sweep over 6000 ms that repeats forever; 0 and 360 look the same, so
        // the restart shows no jump.
        animator.setDuration(6000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(this);
    }

    public void start() {
        // Calling start on a running animator would restart it from 0, so a second call is
        // skipped.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    /**
     * Stops the turning and puts the items upright again.
     */
    public void stop() {
        // Cancelling first means no later frame can turn the images again after they are set
        // upright.
        animator.cancel();
        for (int i = 0; i < list.getChildCount(); i++) {
            image(i).setRotation(0);
        }
    }

    /**
     * The image inside the list's i-th shown item.
     */
    private View image(int i) {
        // Each item must be a ViewGroup whose first child is the image.
        return ((ViewGroup) list.getChildAt(i)).getChildAt(0);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float degrees = (float) animation.getAnimatedValue();
        for (int i = 0; i < list.getChildCount(); i++) {
            image(i).setRotation(degrees);
        }
    }
}
