/*
 * Reports whether any app is playing music and sends play/pause, next and previous as media key
 * presses; every method is static and no state is kept.
 */
package app.equalizer.helper;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

import u6.AppContext;

/**
 * Whether music is playing, and the player controls, sent as media key events: the system hands
 * them to the active media session.
 */
public class PlaybackState {

    private static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static boolean isPlaying() {
        // Uses the app context, not a caller's, and is true for any active music stream rather
        // than for one particular player.
        return getAudioManager(AppContext.getInstance().getContext()).isMusicActive();
    }

    public static void togglePlayback(Context context) {
        sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    public static void playNext(Context context) {
        sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public static void playPrevious(Context context) {
        sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    private static void sendMediaKey(Context context, int keyCode) {
        AudioManager audioManager = getAudioManager(context);
        long now = SystemClock.uptimeMillis();
        // A down and then an up with the same timestamps form one full press, as a hardware media
        // key sends it.
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }
}
