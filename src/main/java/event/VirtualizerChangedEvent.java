/*
 * An immutable event carrying one virtualizer strength, built only through create and read through
 * getValue.
 */
package event;

/**
 * Posted when the virtualizer strength changes; the value is 0..1.
 */
public class VirtualizerChangedEvent {
    private final float value;

    private VirtualizerChangedEvent(float value) {
        this.value = value;
    }

    public static VirtualizerChangedEvent create(float value) {
        return new VirtualizerChangedEvent(value);
    }

    public float getValue() {
        return value;
    }
}
