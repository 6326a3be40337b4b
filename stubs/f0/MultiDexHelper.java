/*
 * Thin replacement for the obfuscated multidex entry point the app calls (outside code): it hands
 * on to the real androidx.multidex.MultiDex.
 */
package f0;

import android.content.Context;

import androidx.multidex.MultiDex;

public final class MultiDexHelper {

    private MultiDexHelper() {
    }

    /**
     * Adds the secondary dex files to the class loader; a no-op where the runtime loads them
     * itself (ART).
     */
    public static void install(Context context) {
        MultiDex.install(context);
    }
}
