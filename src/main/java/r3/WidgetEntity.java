package r3;

/**
 * One home-screen widget offered on the widget screen: its provider class with the string
 * resource of its name and the drawable resource of its preview.
 */
public class WidgetEntity {
    private final Class<?> providerClass;
    private final int title;
    private final int previewRes;

    public WidgetEntity(Class<?> providerClass, int title, int previewRes) {
        this.providerClass = providerClass;
        this.title = title;
        this.previewRes = previewRes;
    }

    public Class<?> getProviderClass() {
        return providerClass;
    }

    /**
     * A string resource id, for TextView.setText(int).
     */
    public int getTitle() {
        return title;
    }

    public int getPreviewRes() {
        return previewRes;
    }
}
