/*
 * Static helpers that drive Robolectric's paused main looper with virtual time. idle advances it;
 * tap surrounds a click with idles; await mixes short real sleeps with looper runs, so results
 * that worker threads post get handled. The finders return null when nothing matches; field
 * instead rethrows once no class in the chain declares the name.
 */
package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.res.ViewIds;

/**
 * The steps the tests share to drive the app's screens: the main looper, taps, shown dialogs,
 * the main menu's rows, the equalizer tab, installed packages and fields the app keeps private.
 */
public final class Ui {

    private Ui() {
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * A tap the debounce lets through: it comes a second after the one before.
     */
    public static void tap(View view) {
        // The second before the click makes the debounce take this as a new tap. performClick must
        // return true, which means a click listener ran.
        idle(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        // Lets what the click posted run, such as a dialog opening or a screen change.
        idle(Duration.ofMillis(300));
    }

    /**
     * Runs the main looper until the worker threads' results are back and the condition holds.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of a 10 ms real sleep plus a looper run, about three seconds; then
        // the assert fails, with no message, if the condition still does not hold.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The fragment of this type the activity shows, or null.
     */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // isAdded leaves out fragments still listed but no longer added; the first match wins.
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * The main menu's row with this title, or null.
     */
    public static View findRowWithText(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(ViewIds.menu_item_title);
            // contentEquals compares any CharSequence, including a styled title, with the string;
            // rows without a title view are skipped.
            if (title != null && text.contentEquals(title.getText())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    public static void openEqualizerTab(Activity activity) {
        TabLayout tabs = activity.findViewById(ViewIds.tabLayout);
        // getTabAt returns null when there are fewer than two tabs, and select then throws
        // NullPointerException; the idle gives the page switch a virtual second.
        tabs.getTabAt(1).select();
        idle(Duration.ofSeconds(1));
    }

    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Registers only the package name with Robolectric's package manager, so lookups by that
        // name find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * A field's value, private or not: the static one when target is a class, else the object's
     * own, declared in its class or a superclass.
     */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) throws Exception {
        // A Class target means a static field; any other target means an instance field, searched
        // from its runtime class upward.
        boolean isStatic = target instanceof Class;
        Class<?> type = isStatic ? (Class<?>) target : target.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                // The cast is unchecked: a wrong T fails with ClassCastException at the caller,
                // not here.
                return (T) field.get(isStatic ? null : target);
            } catch (NoSuchFieldException e) {
                // Moves to the superclass. The last NoSuchFieldException is rethrown once the
                // chain ends past Object, whose superclass is null.
                type = type.getSuperclass();
                if (type == null) {
                    throw e;
                }
            }
        }
    }
}
