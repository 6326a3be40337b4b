package z6;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonDialogScratchTest {
    @Test
    public void shows() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.setTheme(app.res.R.style.AppTheme);
        CommonDialog.Params p = CommonDialog.Params.create(a);
        p.title = "T"; p.message = "M"; p.positiveText = "OK"; p.negativeText = "No";
        p.titleColor = 0xFF112233;
        final int[] which = {0};
        p.positiveListener = (d, w) -> which[0] = w;
        AlertDialog d = CommonDialog.show(a, p);
        assertTrue(d.isShowing());
        assertEquals(0xFF112233, ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getCurrentTextColor());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);
        assertFalse(d.isShowing());
    }
}
