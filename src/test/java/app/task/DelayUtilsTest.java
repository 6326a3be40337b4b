package app.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DelayUtils keeps at most one pending runnable per key. */
@RunWith(RobolectricTestRunner.class)
public class DelayUtilsTest {

    private final List<String> ran = new ArrayList<>();

    @Test
    public void secondScheduleUnderSameKeyReplacesFirst() {
        DelayUtils.schedule("key", () -> ran.add("first"), 100);
        DelayUtils.schedule("key", () -> ran.add("second"), 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("second"), ran);
    }

    @Test
    public void cancelStopsOnlyThatKey() {
        DelayUtils.schedule("key", () -> ran.add("key"), 100);
        DelayUtils.schedule("other", () -> ran.add("other"), 100);
        DelayUtils.cancel("key");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("other"), ran);
    }
}
