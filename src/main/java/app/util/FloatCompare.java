/*
 * Treats two floats as equal when they differ by less than 0.000001, e.g. 0.5 and 0.5000005; NaN
 * equals nothing.
 */
package app.util;

/**
 * Float comparison within a small tolerance, for stored levels and strengths.
 */
public final class FloatCompare {

    private static final float EPSILON = 1.0E-6f;

    private FloatCompare() {
    }

    public static boolean equal(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }
}
