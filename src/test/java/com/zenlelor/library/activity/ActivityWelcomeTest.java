/*
 * Covers the start path under Robolectric. launch builds the splash from an intent, advances the
 * main looper eight seconds so its delayed step runs, and returns the activity it started. The
 * @Before clears the equalizer_preference file and releases AppContext, so each test begins as a
 * first launch. The timer test drives AdDelayedRunner on its own, and the guide test taps the
 * pager's action button page by page.
 */
package com.zenlelor.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prisario.equalizer.activity.FirstLaunchGuideActivity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res.StringIds;
import app.res.ViewIds;
import e4.AdDelayedRunner;
import e4.EqualizerPreference;
import u6.AppContext;

/**
 * The start path: the splash opens the first-launch guide on the first launch only, later the
 * main screen; the guide's button walks its pages and then opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityWelcomeTest {

    @Before
    public void freshInstall() {
        // commit writes at once, so the clear is complete before the test builds anything.
        AppContext.getInstance().getContext().getSharedPreferences("equalizer_preference", Context.MODE_PRIVATE)
                .edit().clear().commit();
        AppContext.getInstance().release();
    }

    /** Runs the splash as the launcher does and returns the screen it opens after its wait. */
    private static Intent launch(Intent intent) {
        Activity welcome = Robolectric.buildActivity(ActivityWelcome.class, intent).setup().get();
        // Eight seconds of looper time must cover the splash's wait; with too little,
        // getNextStartedActivity would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensTheGuideLaterLaunchesTheMainScreen() {
        Intent first = launch(new Intent());
        assertEquals(FirstLaunchGuideActivity.class.getName(), first.getComponent().getClassName());
        // The first launch clears the guide flag, which is why the second launch, with preferences
        // kept and only AppContext released, opens the main screen.
        assertFalse(EqualizerPreference.getInstance().isShowFirstLaunchGuide());

        AppContext.getInstance().release();
        Intent second = launch(new Intent());
        assertEquals(EqualizerActivity.class.getName(), second.getComponent().getClassName());
    }

    /**
     * The splash's timer runs its step once the wait for an ad ends, also when that end falls
     * inside a second.
     */
    @Test
    public void theTimerRunsWhenTheWaitEndsInsideASecond() {
        AdDelayedRunner timer = new AdDelayedRunner(RuntimeEnvironment.getApplication());
        AtomicBoolean ran = new AtomicBoolean();
        timer.recordStartTime();
        // 1200 ms pass between recording the start and posting, and 1500 is passed with the step,
        // the case the test's comment names as an end inside a second. Two idle seconds exceed the
        // full 1500 ms, so the outcome does not hang on how much of the wait is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        timer.postWithDelay(() -> ran.set(true), 0, 1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ran.get());
    }

    @Test
    public void aProviderStartClosesAtOnce() {
        Activity welcome = Robolectric.buildActivity(ActivityWelcome.class,
                new Intent().putExtra("start_for_provider", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // Even after eight seconds, the provider start has only finished the splash and started
        // nothing.
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void theGuideButtonWalksThreePagesThenOpensTheMainScreen() {
        FirstLaunchGuideActivity guide = Robolectric.buildActivity(FirstLaunchGuideActivity.class).setup().get();
        ViewPager2 pager = guide.findViewById(StringIds.view_pager);
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0; each page's holder gives
        // that page's own action button.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        for (int page = 0; page < 3; page++) {
            assertEquals(page, pager.getCurrentItem());
            pages.findViewHolderForAdapterPosition(page).itemView.findViewById(ViewIds.guide_action).performClick();
            // One second per tap lets the page change settle before the next page's holder is
            // looked up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(guide.isFinishing());
        assertEquals(EqualizerActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
