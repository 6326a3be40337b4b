package manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.prisario.equalizer.service.EqualizerEdgeService;
import com.zenlelor.library.model.lighting.view.EdgeLightingView;

import app.equalizer.helper.PlaybackState;
import decoration.DecorateDrawable;
import e4.EqualizerPreference;
import e4.FloatingWindowDetector;
import shape.EdgeShape;
import u6.AppContext;

/**
 * Holds the edge-lighting overlay that EqualizerEdgeService draws over other apps: adds and
 * removes its window, passes the edge screen's changes on to its EdgeLightingView, and shows it
 * only while the app's own screens are away (they draw their own light), lighting is on and,
 * when lighting is limited to playback, music plays.
 */
public class ServiceManager {

    private static ServiceManager instance;

    private EdgeLightingView edgeView;

    private boolean edgeVisible = true;

    private boolean playing;

    public static ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    /**
     * Adds the overlay window on the edge service's behalf.
     */
    public void addOverlay(Context context) {
        if (edgeView != null) {
            return;
        }
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Full screen and past the bars, never taking touches or focus.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        edgeView = new EdgeLightingView(context);
        edgeView.applySettings();
        playing = PlaybackState.isPlaying();
        updateVisibility();
        getWindowManager(context).addView(edgeView, params);
    }

    public void removeOverlay() {
        if (edgeView != null) {
            getWindowManager(edgeView.getContext()).removeView(edgeView);
            edgeView = null;
        }
    }

    private static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Shows or hides the overlay by the current lighting switch, screens and playback.
     */
    public void updateVisibility() {
        if (edgeView == null) {
            return;
        }
        EqualizerPreference preference = EqualizerPreference.getInstance();
        boolean visible = edgeVisible && preference.isLightingEnabled() && (playing || !preference.isEdgeLightingWhilePlaying());
        edgeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * True when the app's screens went to the background: the overlay takes over, starting the
     * edge service when lighting is on and drawing over other apps is allowed.
     */
    public void setEdgeVisible(boolean visible) {
        edgeVisible = visible;
        Context context = AppContext.getInstance().getContext();
        if (visible && !EqualizerEdgeService.isRunning() && EqualizerPreference.getInstance().isLightingEnabled()
                && FloatingWindowDetector.canDrawOverlays(context)) {
            EqualizerEdgeService.sendAction(context, null, null);
        }
        updateVisibility();
    }

    /**
     * True when one of the app's screens came to the front: the overlay hides.
     */
    public void setForeground(boolean foreground) {
        edgeVisible = !foreground;
        updateVisibility();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        updateVisibility();
    }

    /**
     * The display turned; the light follows the new rotation.
     */
    public void notifyConfigurationChanged(boolean landscape) {
        if (edgeView != null) {
            edgeView.updateRotation();
        }
    }

    public void updateShape(EdgeShape shape) {
        if (edgeView != null) {
            edgeView.setShape(shape);
        }
    }

    public void updateDegreesSpeed(float speed) {
        if (edgeView != null) {
            edgeView.setDegreesSpeed(speed);
        }
    }

    public void updateRotateOrientation(boolean clockwise) {
        if (edgeView != null) {
            edgeView.setRotateOrientation(clockwise);
        }
    }

    public void updateRunMode(int runMode) {
        if (edgeView != null) {
            edgeView.setRunMode(runMode);
        }
    }

    public void updateRunSpeed(float speed) {
        if (edgeView != null) {
            edgeView.setRunSpeed(speed);
        }
    }

    public void updateColors(int[] colors) {
        if (edgeView != null) {
            edgeView.setColors(colors);
        }
    }

    public void updateDecorateDrawable(DecorateDrawable drawable) {
        if (edgeView != null) {
            edgeView.setDecorateDrawable(drawable);
        }
    }

    /**
     * The app exits: the overlay goes at once, before the edge service is stopped.
     */
    public void release() {
        removeOverlay();
    }
}
