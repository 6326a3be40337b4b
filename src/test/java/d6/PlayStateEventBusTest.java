package d6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * PlayStateEvent was imported as event.PlayStateEvent (player card, main page), playback.PlayStateEvent
 * (EqualizerActivity, ActivitySetting) and d6.PlayStateEvent (the preset and style screens). Now it
 * is one class on one bus: a single post reaches a subscriber of each kind, including one whose
 * handler overrides an annotated base handler without the annotation, as ActivityWidget does with
 * BaseActivity.onThemeChange.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayStateEventBusTest {

    /** Shaped like MusicPlayerFragment.onPlayStateChanged. */
    public static class PlayerCard {
        PlayStateEvent received;

        @Subscribe
        public void onPlayStateChanged(PlayStateEvent event) {
            received = event;
        }
    }

    /** Shaped like BaseActivity: the annotated handler lives in the base class. */
    public static class BaseScreen {
        @Subscribe
        public void onPlayStateChanged(PlayStateEvent event) {
        }
    }

    /** Shaped like a screen that overrides the base handler without repeating the annotation. */
    public static class Screen extends BaseScreen {
        int calls;
        boolean playing;

        @Override
        public void onPlayStateChanged(PlayStateEvent event) {
            calls++;
            playing = event.isPlaying();
        }
    }

    @Test
    public void onePostReachesBothSubscribers() {
        PlayerCard card = new PlayerCard();
        Screen screen = new Screen();
        EventBus.getDefault().register(card);
        EventBus.getDefault().register(screen);
        try {
            PlayStateEvent event = new PlayStateEvent(true);
            EventBus.getDefault().post(event);

            assertSame(event, card.received);
            assertEquals(1, screen.calls);
            assertTrue(screen.playing);
        } finally {
            EventBus.getDefault().unregister(card);
            EventBus.getDefault().unregister(screen);
        }
    }
}
