/*
 * Immutable event carrying one flag, true when drawing over other apps is allowed, fixed at
 * construction.
 */
package app.event;

/**
 * Posted when the permission to draw over other apps is granted or withdrawn. No screen subscribes
 * to it yet.
 */
public class FloatingWindowEvent {
    private final boolean allowed;

    public FloatingWindowEvent(boolean allowed) {
        this.allowed = allowed;
    }
}
