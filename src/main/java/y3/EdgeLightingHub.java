/*
 * Holds the registered EdgeLightingListener screens and fans each lighting change out to them.
 * updateVisibility and refresh also forward to ServiceManager, which serves the overlay outside
 * the screens. getColors chooses between the preset palette and the user's colours from
 * EqualizerPreference, and refresh passes that one result to everyone. The instance is created
 * eagerly and lives for the whole process.
 */
package y3;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import e4.EqualizerPreference;

import edge.EdgeColorStore;

import manager.ServiceManager;

import preset.EdgePresets;

/**
 * The hub of edge-lighting changes: screens register as EdgeLightingListener while they exist
 * and are told of the lighting switch, colours and settings.
 */
public final class EdgeLightingHub {
    private static final EdgeLightingHub instance = new EdgeLightingHub();

    /**
     * CopyOnWriteArrayList lets a listener add or remove itself while a notification loop runs.
     * Each loop iterates over a snapshot, without ConcurrentModificationException.
     */
    private final List<EdgeLightingListener> listeners = new CopyOnWriteArrayList<>();

    private EdgeLightingHub() {
    }

    public static EdgeLightingHub getInstance() {
        return instance;
    }

    public void addListener(EdgeLightingListener listener) {
        // Duplicates are not filtered out, so a listener added twice is notified twice. remove
        // takes out one occurrence.
        listeners.add(listener);
    }

    public void removeListener(EdgeLightingListener listener) {
        listeners.remove(listener);
    }

    /**
     * The lighting switch changed: every screen decides whether its light shows.
     */
    public void updateEdgeLighting(boolean isLightingEnabled) {
        for (EdgeLightingListener listener : listeners) {
            listener.updateEdgeLighting(isLightingEnabled);
        }
    }

    /**
     * A setting of when the light shows changed (the settings screen's "only while playing"
     * switch, on the screen given): every screen and the overlay decide again whether theirs
     * shows.
     */
    public static void updateVisibility(Activity activity) {
        // The switch is read from the preferences rather than passed in. The screens are updated
        // first, then the overlay.
        instance.updateEdgeLighting(EqualizerPreference.getInstance().isLightingEnabled());
        ServiceManager.getInstance().updateVisibility();
    }

    /**
     * The lighting settings changed: every screen re-applies them to its light.
     */
    public void refreshEdgeView() {
        for (EdgeLightingListener listener : listeners) {
            listener.refreshEdgeView();
        }
    }

    /**
     * The colours the edge light shows: the chosen preset palette while presets are on (null if
     * no palette has the saved id), otherwise the user's own colours.
     */
    public int[] getColors() {
        EqualizerPreference preference = EqualizerPreference.getInstance();
        if (preference.isUsePresetEdge()) {
            // The palette is looked up by the saved preset position.
            return EdgePresets.getInstance().getColors(preference.getPresetEdgePosition());
        }
        return EdgeColorStore.getInstance().getColorValues();
    }

    /**
     * The edge colours changed: every screen and the overlay get the new colours, and the screens
     * reload what shows them.
     */
    public void refresh() {
        // The colours are computed once, and the same array goes to the overlay and to every
        // listener. A listener that changes it changes it for all of them.
        int[] colors = getColors();
        ServiceManager.getInstance().updateColors(colors);
        for (EdgeLightingListener listener : listeners) {
            // setEdgeColors runs before onEdgeColorsChanged, so a screen reloading its views
            // already holds the new colours.
            listener.setEdgeColors(colors);
            listener.onEdgeColorsChanged();
        }
    }
}
