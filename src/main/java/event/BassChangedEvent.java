/*
 * An immutable event carrying one bass boost strength, built only through create and read through
 * getValue.
 */
package event;

/**
 * Posted when the bass boost strength changes; the value is 0..1.
 */
public class BassChangedEvent {
    private final float value;

    private BassChangedEvent(float value) {
        this.value = value;
    }

    public static BassChangedEvent create(float value) {
        return new BassChangedEvent(value);
    }

    public float getValue() {
        return value;
    }
}
