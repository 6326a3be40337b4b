package listener;

import com.zenlelor.library.view.seekbar.CustomSeekBar;

/**
 * Receives the touch and progress changes of a CustomSeekBar.
 */
public interface SeekBarChangeListener {
    void onStartTrackingTouch(CustomSeekBar seekBar);

    void onProgressChanged(CustomSeekBar seekBar, int progress, boolean fromUser);

    void onStopTrackingTouch(CustomSeekBar seekBar);
}
