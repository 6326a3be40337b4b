/*
 * Checks a class given by name against a type, without initialising the named class.
 */
package utils;

/**
 * Tests a class known only by name against a type.
 */
public final class ClassMatcher {

    private ClassMatcher() {
    }

    /**
     * True when the named class can be loaded and is parent or a subtype of it; false for a class
     * this app does not hold (another app's component).
     */
    public static boolean isSubclassOf(String className, Class<?> parent) {
        try {
            // Passing false for initialize means static initialisers are not run. The class is
            // loaded through parent's class loader, so a class visible only to another loader
            // counts as absent.
            return parent.isAssignableFrom(Class.forName(className, false, parent.getClassLoader()));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
