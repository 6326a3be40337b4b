/*
 * Keeps one capture's magnitudes and computes the four band averages once, in the constructor.
 */
package app.event;

/**
 * One visualizer capture: the magnitude of each low FFT bin, scaled to 0..1, and the same
 * spectrum averaged into four coarse bands (low to high) for the visualizer widget.
 */
public class AudioData {
    private final float[] data;
    private final float[] bands = new float[4];

    public AudioData(float[] data) {
        // The caller's array is kept as is, so later writes to it show through getData but not in
        // the bands.
        this.data = data;
        // Bins are split into four equal runs; with 32 bins each band averages 8 of them.
        int run = Math.max(data.length / bands.length, 1);
        for (int i = 0; i < data.length && i / run < bands.length; i++) {
            bands[i / run] += data[i] / run;
        }
    }

    /**
     * The magnitudes the visualizer renderers draw, lowest bin first.
     */
    public float[] getData() {
        return data;
    }

    public float[] getBands() {
        return bands;
    }
}
