package listener;

/**
 * Told when the user touches a control whose feature is switched off, so the host can show a tip.
 * The code names the control: 1 the equalizer, 2 bass (or the bar a view stands for), 3 the
 * virtualizer.
 */
public interface EnableTipListener {
    void onEnableTip(int code);
}
