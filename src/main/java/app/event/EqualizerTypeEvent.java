/*
 * Immutable event that carries the new type value, fixed at construction.
 */
package app.event;

/**
 * Posted when the equalizer engine type (band layout) changes. No screen subscribes to it yet.
 */
public class EqualizerTypeEvent {
    private final int type;

    public EqualizerTypeEvent(int type) {
        this.type = type;
    }
}
