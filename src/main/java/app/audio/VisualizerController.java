/*
 * Static owner of a Visualizer. setEnabled records the wish and starts or releases capture, and
 * tryEnable can be called again later, for instance after the permission is granted. Each FFT
 * capture becomes a new AudioData in onCapture, is stored and is broadcast by refresh. Observers
 * sit in a copy-on-write set, so they may register or unregister during a broadcast. Before the
 * first capture, getData returns all-zero magnitudes.
 */
package app.audio;

import android.media.audiofx.Visualizer;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.event.AudioData;

/**
 * Visualizer on the global output mix (needs RECORD_AUDIO). While enabled it captures the FFT,
 * turns the lowest bins into magnitudes 0..1 and hands them to every observer; the last capture
 * is kept for the widget. Without the permission the visualizer cannot be made and stays off
 * until tryEnable succeeds.
 */
public class VisualizerController {
    /**
     * The FFT array has one byte per captured sample, so 512 bytes cover far more than the 32 bins
     * read.
     */
    private static final int CAPTURE_SIZE = 512;

    /**
     * Captures per 1000 seconds: 10 a second, below the rate every device allows.
     */
    private static final int CAPTURE_RATE = 10000;

    /**
     * FFT bins shown, from the first above DC.
     */
    private static final int BIN_COUNT = 32;

    private static final Set<AudioDataListener> listeners = new CopyOnWriteArraySet<>();

    private static Visualizer visualizer;

    private static boolean enabled;

    /**
     * Replaced by a new object on each capture instead of being filled in place.
     */
    private static AudioData data = new AudioData(new float[BIN_COUNT]);

    public interface AudioDataListener {
        void onAudioData(AudioData data);
    }

    public static void setEnabled(boolean on) {
        enabled = on;
        if (on) {
            tryEnable();
        } else {
            release();
        }
    }

    /**
     * Starts capturing if the visualizer is wanted and not running yet.
     */
    public static void tryEnable() {
        if (!enabled || visualizer != null) {
            return;
        }
        try {
            visualizer = new Visualizer(0);
            visualizer.setCaptureSize(CAPTURE_SIZE);
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                }

                @Override
                public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                    onCapture(fft);
                }
            }, CAPTURE_RATE, false, true);
            visualizer.setEnabled(true);
        } catch (RuntimeException e) {
            // No RECORD_AUDIO permission or no free visualizer: stays off.
            release();
        }
    }

    /**
     * Bin k's real and imaginary parts sit at 2k and 2k + 1; the magnitude goes on a log scale so
     * quiet passages still move.
     */
    private static void onCapture(byte[] fft) {
        float[] magnitudes = new float[BIN_COUNT];
        // The loop stops early when the capture is shorter than 66 bytes (2 * 32 + 2), leaving the
        // remaining magnitudes at 0.
        for (int k = 1; k <= BIN_COUNT && 2 * k + 1 < fft.length; k++) {
            double magnitude = Math.hypot(fft[2 * k], fft[2 * k + 1]);
            // The bytes are signed, so each part is -128..127. Magnitude 128 gives log10(129) /
            // log10(129) = 1, and larger values, up to about 181, are capped at 1. Magnitude 9
            // gives log10(10) / 2.11 ≈ 0.47.
            magnitudes[k - 1] = (float) Math.min(1, Math.log10(1 + magnitude) / Math.log10(129));
        }
        data = new AudioData(magnitudes);
        refresh();
    }

    public static AudioData getData() {
        return data;
    }

    public static void observe(AudioDataListener listener) {
        listeners.add(listener);
    }

    public static void unobserve(AudioDataListener listener) {
        listeners.remove(listener);
    }

    /**
     * Hands the last capture to every observer again.
     */
    public static void refresh() {
        for (AudioDataListener listener : listeners) {
            listener.onAudioData(data);
        }
    }

    public static void release() {
        // enabled is left as it is, so a later tryEnable can start again; only setEnabled(false)
        // stops retries.
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
    }
}
