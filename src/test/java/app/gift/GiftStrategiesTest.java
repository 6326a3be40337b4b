/*
 * Checks how gift entries are picked for promos, both through the app's gift manager with the
 * music prompt's query and directly through SidebarStrategy.collectGifts. A test hands the gifts
 * to the GiftAdManager singleton with a sidebar request, marks one package installed and sets the
 * sidebar limits through AppConfig.set before querying. Each query changes the chosen gift's
 * sidebar count, so the expected results depend on the order of the calls.
 */
package app.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testing.Ui.install;

import com.prisario.appwall.GiftEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import app.ad.AdManager;
import app.ad.query.GiftQuery;
import config.AppConfig;
import giftad.AdRequest;
import giftad.GiftAdManager;

/**
 * The promo ("gift") rules: the music-player prompt's query through the gift manager and the shared
 * candidate list (start index first, installed and invalid gifts left out, count cap).
 */
@RunWith(RobolectricTestRunner.class)
public class GiftStrategiesTest {

    /**
     * Gives each gift a title built from its index and null for the last two fields; a gift built
     * with a null title, like the untitled one below, never appears in the collected list.
     */
    private static GiftEntity gift(int index, String packageName) {
        return new GiftEntity(index, packageName, "App " + index, null, null);
    }

    private static GiftEntity installed(GiftEntity gift) {
        gift.setInstalled(true);
        return gift;
    }

    private static GiftEntity queryMusicPrompt() {
        // The call OpenMusicPlayerDialog.open makes on its promo path.
        return (GiftEntity) AdManager.getInstance().getGiftManager().query(new GiftQuery("equalizer"));
    }

    @Test
    public void musicPromptTakesGiftsInTurnsUpToTheLimitSkippingInstalledApps() {
        GiftEntity a = gift(0, "com.a.music");
        GiftEntity b = gift(1, "com.b.music");
        GiftEntity c = gift(2, "com.c.music");
        GiftAdManager.getInstance().updateGifts(Arrays.asList(a, b, c), new AdRequest("sidebar"));
        install("com.b.music");
        // A first value of 2 lets each candidate be shown twice in a round; b is installed, so it
        // is never picked and its count stays 0.
        AppConfig.set("sidebar", 2, 0, -1);

        // Each gift is shown limit times; once every candidate has reached it, a new round starts
        // at the first one.
        assertSame(a, queryMusicPrompt());
        // The run is a, a, c, c and then a again once a new round has started.
        assertSame(a, queryMusicPrompt());
        assertSame(c, queryMusicPrompt());
        assertSame(c, queryMusicPrompt());
        assertSame(a, queryMusicPrompt());
        // After the new round a has been shown once and c's count is back to 0, so the counts hold
        // the current round rather than a running total.
        assertEquals(1, a.getSidebarCount());
        assertEquals(0, c.getSidebarCount());
        assertTrue(b.isInstalled());
        assertEquals(0, b.getSidebarCount());

        // With a first value of 0 no gift may be shown, so the query returns null.
        AppConfig.set("sidebar", 0, 0, -1);
        assertNull(queryMusicPrompt());
    }

    @Test
    public void candidatesStartAtTheStartIndexAndStopAtTheCount() {
        GiftEntity a = gift(0, "com.a");
        GiftEntity b = installed(gift(1, "com.b"));
        GiftEntity c = gift(2, "com.c");
        GiftEntity d = gift(3, "com.d");
        GiftEntity untitled = new GiftEntity(4, "com.e", null, null, null);
        List<GiftEntity> gifts = Arrays.asList(a, b, c, d, untitled);
        SidebarStrategy strategy = new SidebarStrategy(false);

        // From start index 2 with no cap (-1) the list begins at c, leaves out installed b and
        // untitled e, and gives c, a, d; a cap of 2 cuts it to c, a.
        assertEquals(Arrays.asList(c, a, d), strategy.collectGifts(gifts, 2, -1));
        assertEquals(Arrays.asList(c, a), strategy.collectGifts(gifts, 2, 2));
        // A count of 0 still gives one gift.
        assertEquals(Arrays.asList(c), strategy.collectGifts(gifts, 2, 0));
        // An installed start gift is left out like any other.
        assertEquals(Arrays.asList(a, c), strategy.collectGifts(gifts, 1, 2));
    }
}
