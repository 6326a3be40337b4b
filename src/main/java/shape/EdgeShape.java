package shape;

/**
 * The outline the edge light follows: a screen border whose corners have a radius, and for some
 * styles a camera cutout at the top of the screen. Sizes are 0..1 fractions that the renderer
 * scales to pixels. The run mode is kept with the shape and saved with it.
 */
public class EdgeShape {
    /** Plain screen border, no cutout. */
    public static final int STYLE_BORDER = 0;
    /** A water-drop notch at the top centre. */
    public static final int STYLE_NOTCH = 1;
    /** A round punch hole near the top; its place is one of the HOLE_* positions. */
    public static final int STYLE_HOLE = 2;

    public static final int HOLE_LEFT = 0;
    public static final int HOLE_CENTER = 1;
    public static final int HOLE_RIGHT = 2;

    private final int styleIndex;
    private int position;
    private float size;
    private float thickness;
    private float roundness;
    private int runMode;

    public EdgeShape(int styleIndex, int position, float size, float thickness, float roundness, int runMode) {
        this.styleIndex = styleIndex;
        this.position = position;
        this.size = size;
        this.thickness = thickness;
        this.roundness = roundness;
        this.runMode = runMode;
    }

    public int getStyleIndex() {
        return styleIndex;
    }

    /**
     * Where a punch hole sits (HOLE_LEFT, HOLE_CENTER or HOLE_RIGHT); other styles ignore it.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Size of the cutout: the hole's radius or the notch's width.
     */
    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    /**
     * Width of the lit line.
     */
    public float getThickness() {
        return thickness;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    /**
     * Radius of the screen corners.
     */
    public float getRoundness() {
        return roundness;
    }

    public void setRoundness(float roundness) {
        this.roundness = roundness;
    }

    public int getRunMode() {
        return runMode;
    }

    public void setRunMode(int runMode) {
        this.runMode = runMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EdgeShape)) return false;
        EdgeShape other = (EdgeShape) o;
        return styleIndex == other.styleIndex && position == other.position && size == other.size
                && thickness == other.thickness && roundness == other.roundness && runMode == other.runMode;
    }

    @Override
    public int hashCode() {
        int result = styleIndex;
        result = 31 * result + position;
        result = 31 * result + Float.floatToIntBits(size);
        result = 31 * result + Float.floatToIntBits(thickness);
        result = 31 * result + Float.floatToIntBits(roundness);
        return 31 * result + runMode;
    }
}
