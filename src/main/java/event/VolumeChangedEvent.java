/*
 * An immutable event built only through create. Every event holds both ratios, whichever of them
 * changed, plus the source code from the list above.
 */
package event;

/**
 * Posted when the music volume or the loudness gain changes. Both are ratios 0..1. The source
 * tells who changed it: 0 a resync, 1 a volume key, 2 the volume bar, 3 the gain bar, 4 the
 * player card.
 */
public class VolumeChangedEvent {
    private final float volumeRatio;
    private final float gainRatio;
    /**
     * One of the codes 0 to 4 listed above; nothing here checks the range.
     */
    private final int source;

    private VolumeChangedEvent(float volumeRatio, float gainRatio, int source) {
        this.volumeRatio = volumeRatio;
        this.gainRatio = gainRatio;
        this.source = source;
    }

    public static VolumeChangedEvent create(float volumeRatio, float gainRatio, int source) {
        return new VolumeChangedEvent(volumeRatio, gainRatio, source);
    }

    public float getVolumeRatio() {
        return volumeRatio;
    }

    public float getGainRatio() {
        return gainRatio;
    }

    public int getSource() {
        return source;
    }
}
