/*
 * Exposes one public, reassignable static int, styleResId, for other code to read.
 */
package resources;

public abstract class ResourceIds {
    public static int styleResId = 2130968824;
}
