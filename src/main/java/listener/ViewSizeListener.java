package listener;

/**
 * Told when a view's size changes, such as the banner container when an ad loads or goes.
 */
public interface ViewSizeListener {
    void onSizeChanged(int width, int height);
}
