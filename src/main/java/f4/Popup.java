/*
 * Implemented by any popup that BaseActivity can check with isShowing and close through dismiss.
 */
package f4;

/**
 * A popup window over a screen. BaseActivity keeps the last one it is given and dismisses it on
 * the next touch, so at most one shows at a time.
 */
public interface Popup {

    boolean isShowing();

    /**
     * Dismisses the popup.
     */
    void dismiss();
}
