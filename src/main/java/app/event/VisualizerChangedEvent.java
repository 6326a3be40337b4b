/*
 * Immutable event with the visualizer's new on/off state; because the constructor is private,
 * instances come only from create.
 */
package app.event;

/**
 * Posted when the visualizer is switched on or off. No screen subscribes to it yet.
 */
public class VisualizerChangedEvent {
    private final boolean enabled;

    private VisualizerChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public static VisualizerChangedEvent create(boolean enabled) {
        return new VisualizerChangedEvent(enabled);
    }
}
