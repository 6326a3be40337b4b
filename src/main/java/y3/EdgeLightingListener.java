/*
 * The callbacks EdgeLightingHub calls on each registered screen; the hub drives them, and each
 * screen applies them to its own light.
 */
package y3;

/**
 * A screen told of edge-lighting changes through EdgeLightingHub: whether the lighting shows, its
 * colours, its settings, and the colours or music player shown beside them.
 */
public interface EdgeLightingListener {

    /**
     * The lighting switch changed; the screen decides whether its overlay shows.
     */
    void updateEdgeLighting(boolean isLightingEnabled);

    /**
     * This receives the array EdgeLightingHub.refresh computed. It is shared by all listeners and
     * may be null when no preset palette matches.
     */
    void setEdgeColors(int[] colors);

    /**
     * Re-reads the lighting switches from the preferences.
     */
    void refreshEdgeLighting();

    /**
     * Re-applies the lighting settings (shape, speed, run mode...) to the overlay.
     */
    void refreshEdgeView();

    /**
     * The edge colours or the chosen music player changed; screens that show them reload them.
     */
    void onEdgeColorsChanged();
}
