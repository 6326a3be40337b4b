package app.ring;

/**
 * Listener type a RotateView accepts for changes of its knob. RotateView does not report
 * changes yet, so the type declares no callback.
 */
public interface OnRotateChangedListener {
}
