package math;

/**
 * Small numeric helpers.
 */
public final class MathUtils {

    private MathUtils() {
    }

    /**
     * Linear interpolation from start (factor 0) to end (factor 1), rounded; e.g. 0, 10, 0.25
     * gives 3.
     */
    public static int interpolate(int start, int end, float factor) {
        return Math.round(start + (end - start) * factor);
    }
}
