/*
 * Runs as a single test. For each launch it resolves an intent, builds that activity to the
 * visible state and lets eight virtual seconds pass, then follows whatever activity the screen
 * started, at most six screens per launch. One counter numbers the screens across both launches,
 * so no file name repeats. The two static helpers walk the view tree for visible texts and draw
 * the decor view into a bitmap; NATIVE graphics mode makes that drawing produce real pixels.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: runs the app the way Android does, under Robolectric. The manifest's
 * application class starts, then the launcher activity, twice (a first and a later launch), or
 * once the one named by -Dstart.activity; the main looper runs a few seconds of virtual time, the
 * activities it starts are followed, and each screen reached is written to
 * target/screens/N-Name.png with its visible texts printed.
 * The pom leaves it out of the test run; it runs when named: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // A null or empty property selects the launcher intent; otherwise the value must be the
        // full class name of an activity in the app.
        String name = System.getProperty("start.activity");
        // The launcher is opened twice in the same process, as a first and a later launch.
        boolean launcher = name == null || name.isEmpty();
        File dir = new File("target/screens");
        dir.mkdirs();
        int n = 0;
        // The launcher is opened twice; a named activity only once.
        for (int launch = 1; launch <= (launcher ? 2 : 1); launch++) {
            Intent intent;
            if (launcher) {
                // getLaunchIntentForPackage returns null when no launcher activity is declared;
                // the inner loop then shows no screen.
                intent = RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            } else {
                intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
            }
            // The cap of six stops a chain of activities that keep starting one another; a null
            // next intent ends the chain sooner.
            for (int screens = 0; intent != null && screens < 6; screens++) {
                // Class.forName throws if the class is missing, and asSubclass throws if it is not
                // an Activity.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // Eight virtual seconds let delayed work, such as a timed move to another screen,
                // run before the screen is recorded.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
                n++;
                System.out.println("== launch " + launch + ", screen " + n + ": " + type.getName() + (activity.isFinishing() ? " (finishing)" : ""));
                View root = activity.getWindow().getDecorView();
                printTexts(root);
                writePng(root, new File(dir, n + "-" + type.getSimpleName() + ".png"));
                // Takes the next activity this screen started, or null, which ends this launch's
                // chain.
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static void printTexts(View view) {
        // Views scrolled out of the window (such as a pager's other pages) are not shown.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        // A root that has not been laid out has zero size. 1080x1920 is used then, since
        // createBitmap rejects a width or height of 0.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  -> " + file);
    }
}
