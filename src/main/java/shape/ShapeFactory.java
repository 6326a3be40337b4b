/*
 * Turns an edge shape into preference values and back. save writes a style index plus five shape
 * values under fixed keys. getShape rebuilds a shape of any style from the saved five, and create
 * reads the saved style first and then goes through getShape. Because the five values are stored
 * apart from the style, switching style reuses what was tuned. reset removes all six keys, and
 * createDefault builds from constants without touching the preferences.
 */
package shape;

import e4.EqualizerPreference;

/**
 * Builds edge shapes and keeps the chosen one in the equalizer preferences. One set of values
 * (cutout place, size, thickness, roundness, run mode) is shared by all styles, so switching the
 * style keeps what the user tuned.
 */
public class ShapeFactory {
    private static final String KEY_STYLE = "key_edge_style";
    private static final String KEY_POSITION = "key_edge_position";
    private static final String KEY_SIZE = "key_edge_size";
    private static final String KEY_THICKNESS = "key_edge_thickness";
    private static final String KEY_ROUNDNESS = "key_edge_roundness";
    /** Also read directly by EdgeLightingView.applySettings. */
    private static final String KEY_RUN_MODE = "key_edge_run_mode";

    private static final float DEFAULT_SIZE = 0.3f;
    private static final float DEFAULT_THICKNESS = 0.3f;
    private static final float DEFAULT_ROUNDNESS = 0.5f;

    /**
     * The arguments follow the order getShape uses: style, position, size, thickness, roundness,
     * run mode. Run mode 0 matches the fallback getShape reads.
     */
    public static EdgeShape createDefault() {
        return new EdgeShape(EdgeShape.STYLE_BORDER, EdgeShape.HOLE_CENTER, DEFAULT_SIZE, DEFAULT_THICKNESS, DEFAULT_ROUNDNESS, 0);
    }

    /**
     * The saved shape, or the default one when nothing was saved.
     */
    public static EdgeShape create() {
        return getShape(EqualizerPreference.getInstance().getInt(KEY_STYLE, EdgeShape.STYLE_BORDER));
    }

    /**
     * A shape of the given style (the index of the shape picker) with the saved values.
     */
    public static EdgeShape getShape(int styleIndex) {
        EqualizerPreference preference = EqualizerPreference.getInstance();
        return new EdgeShape(styleIndex,
                preference.getInt(KEY_POSITION, EdgeShape.HOLE_CENTER),
                preference.getFloat(KEY_SIZE, DEFAULT_SIZE),
                preference.getFloat(KEY_THICKNESS, DEFAULT_THICKNESS),
                preference.getFloat(KEY_ROUNDNESS, DEFAULT_ROUNDNESS),
                preference.getInt(KEY_RUN_MODE, 0));
    }

    public static void save(EdgeShape shape) {
        EqualizerPreference preference = EqualizerPreference.getInstance();
        // The style index is written too, so the next create rebuilds this exact style, while
        // getShape(style) ignores the saved style.
        preference.putInt(KEY_STYLE, shape.getStyleIndex());
        preference.putInt(KEY_POSITION, shape.getPosition());
        preference.putFloat(KEY_SIZE, shape.getSize());
        preference.putFloat(KEY_THICKNESS, shape.getThickness());
        preference.putFloat(KEY_ROUNDNESS, shape.getRoundness());
        preference.putInt(KEY_RUN_MODE, shape.getRunMode());
    }

    /**
     * Forgets the saved shape, so the next reads give the defaults.
     */
    public static void reset() {
        // Removes the same six keys save writes; a key left out here would survive the reset and
        // mix into the next read.
        EqualizerPreference preference = EqualizerPreference.getInstance();
        preference.remove(KEY_STYLE);
        preference.remove(KEY_POSITION);
        preference.remove(KEY_SIZE);
        preference.remove(KEY_THICKNESS);
        preference.remove(KEY_ROUNDNESS);
        preference.remove(KEY_RUN_MODE);
    }
}
