/*
 * Robolectric tests of the two home-screen widgets. ShadowAppWidgetManager creates each widget and
 * holds the view inflated from its latest update, and the helpers read a text, an image's resource
 * id or the action of the service a click starts. setUp resets the singletons and initializes the
 * shared EqualizerDataHelper, whose changes the test expects to redraw the widgets; tearDown
 * releases it. The widgets are drawn on a worker thread, so the checks poll with await instead of
 * asserting once.
 */
package com.zenlelor.library.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.Ui.await;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;

import app.equalizer.helper.EqualizerDataHelper;
import app.res.DrawableIds;
import app.res.R;
import testing.FreshInstall;

/**
 * The two home-screen widgets as the app's update broadcast draws them, and where their buttons
 * lead.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Context context;

    private ShadowAppWidgetManager widgets;

    /**
     * The shared singleton: made fresh and initialized in setUp, released in tearDown.
     */
    private EqualizerDataHelper helper;

    @Before
    public void setUp() throws Exception {
        // Must run before getInstance below: reset clears the stored instance, so getInstance does
        // not hand back one an earlier test used.
        FreshInstall.reset();
        context = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        helper = EqualizerDataHelper.getInstance();
        helper.initialize();
    }

    @After
    public void tearDown() {
        helper.releaseAll();
    }

    private String text(int widgetId, int viewId) {
        // Reads from the view built for the widget's latest update. An id missing from that layout
        // gives null, and getText then throws NullPointerException.
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private int image(int widgetId, int viewId) {
        // Null while the worker thread is still applying the views.
        Drawable drawable = ((ImageView) widgets.getViewFor(widgetId).findViewById(viewId)).getDrawable();
        // 0 means no drawable yet. It never equals a real resource id, so await keeps polling.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private String clickedAction(View root, int viewId) {
        root.findViewById(viewId).performClick();
        // getNextStartedService removes the intent it returns, so each call sees only the service
        // its own click started, named by the intent's action.
        return shadowOf((Application) context).getNextStartedService().getAction();
    }

    @Test
    public void anUpdateRendersBothWidgetsAndTheirButtonsReachTheService() throws Exception {
        int volume = widgets.createWidget(WidgetVolume2x2.class, R.layout.widget_volume_2x2);
        int visualizer = widgets.createWidget(WidgetVisualizer2x2.class, R.layout.widget_visualizer_2x2);
        // Waits for the first draw: before any change the visualizer widget must show its switch
        // as on.
        await(() -> image(visualizer, R.id.toggle_switch) == DrawableIds.theme_check_text_on);
        // A boost of 0.45 is expected to read "+45%" on the volume widget below.
        helper.setLoudnessEnhancer(0.45f, true, 3);
        // Turning the equalizer off must flip only the visualizer widget's switch to off; the
        // volume widget's switch stays on.
        helper.setEqualizerOn(false, true);
        // The broadcasts go out after short delays; the widgets draw on a worker thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        await(() -> "+45%".equals(text(volume, R.id.boost_level)));
        assertEquals(DrawableIds.theme_check_text_on, image(volume, R.id.toggle_switch));
        await(() -> image(visualizer, R.id.toggle_switch) == DrawableIds.theme_check_text_off);

        // Drops the services started during the updates, so the first clickedAction sees only the
        // toggle's intent.
        shadowOf((Application) context).clearStartedServices();
        View volumeRoot = widgets.getViewFor(volume);
        assertEquals("ACTION_CHANGE_VOLUME_BOOST", clickedAction(volumeRoot, R.id.toggle_switch));
        assertEquals("ACTION_CHANGE_VOLUME_BOOST_PLUS", clickedAction(volumeRoot, R.id.boost_up));
        assertEquals("ACTION_CHANGE_VOLUME_BOOST_MINUS", clickedAction(volumeRoot, R.id.boost_down));
        assertEquals("action_equalizer_enable", clickedAction(widgets.getViewFor(visualizer), R.id.toggle_switch));
    }
}
