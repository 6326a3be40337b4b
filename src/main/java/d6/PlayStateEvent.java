/*
 * An immutable message: the flag is fixed at construction and receivers read it through isPlaying.
 */
package d6;

/**
 * Posted when the music player starts or stops playing.
 */
public class PlayStateEvent {
    private final boolean playing;

    public PlayStateEvent(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }
}
