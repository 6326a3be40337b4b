package app.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.prisario.appwall.GiftEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import app.ad.AdManager;
import app.ad.query.GiftQuery;
import config.AppConfig;
import giftad.AdRequest;
import giftad.GiftAdManager;

/**
 * The promo ("gift") rules: the music-player prompt's query through the gift manager, the shared
 * candidate list (start index first, installed and invalid gifts left out, count cap), the popup
 * strategy's own cap, the wall's start-index filter and the carousel's keep-then-rotate rule.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftStrategiesTest {

    private static GiftEntity gift(int index, String packageName) {
        return new GiftEntity(index, packageName, "App " + index, null, null);
    }

    private static GiftEntity installed(GiftEntity gift) {
        gift.setInstalled(true);
        return gift;
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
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
        AppConfig.set("sidebar", 2, 0, -1);

        // Each gift is shown limit times; once every candidate has reached it, a new round starts
        // at the first one.
        assertSame(a, queryMusicPrompt());
        assertSame(a, queryMusicPrompt());
        assertSame(c, queryMusicPrompt());
        assertSame(c, queryMusicPrompt());
        assertSame(a, queryMusicPrompt());
        assertEquals(1, a.getSidebarCount());
        assertEquals(0, c.getSidebarCount());
        assertTrue(b.isInstalled());
        assertEquals(0, b.getSidebarCount());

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

        assertEquals(Arrays.asList(c, a, d), strategy.collectGifts(gifts, 2, -1));
        assertEquals(Arrays.asList(c, a), strategy.collectGifts(gifts, 2, 2));
        // A count of 0 still gives one gift.
        assertEquals(Arrays.asList(c), strategy.collectGifts(gifts, 2, 0));
        // An installed start gift is left out like any other.
        assertEquals(Arrays.asList(a, c), strategy.collectGifts(gifts, 1, 2));
        // The popup strategy caps the entries it looks at, not the gifts it returns.
        assertEquals(Arrays.asList(a), new PopupStrategy(false).collectGifts(gifts, 1, 2));
    }

    @Test
    public void wallKeepsUninstalledGiftsFromTheStartIndexOn() {
        GiftEntity c = installed(gift(2, "com.c"));
        GiftEntity d = gift(3, "com.d");
        GiftEntity untitled = new GiftEntity(4, "com.e", null, null, null);
        AppConfig.set("wall", 0, 2, -1);

        List<GiftEntity> wall = new WallStrategy().select(Arrays.asList(gift(0, "com.a"), gift(1, "com.b"), c, d, untitled));

        assertEquals(Arrays.asList(d, untitled), wall);
    }

    @Test
    public void carouselKeepsItsGiftUntilInstalledOrLockedThenMovesOn() {
        GiftEntity a = gift(0, "com.a.player");
        GiftEntity b = gift(1, "com.b.player");
        GiftEntity c = gift(2, "com.c.player");
        List<GiftEntity> gifts = Arrays.asList(a, b, c);
        AppConfig.set("carousel", 1, 0, -1);
        CarouselStrategy carousel = new CarouselStrategy(null, false);

        CarouselStrategy.Selection2 first = carousel.select(gifts);
        CarouselStrategy.Selection2 again = carousel.select(gifts);
        assertSame(a, first.getGift());
        assertTrue(first.isChanged());
        assertSame(a, again.getGift());
        assertFalse(again.isChanged());

        a.setInstalled(true);
        assertSame(b, carousel.select(gifts).getGift());
        carousel.setLocked(true);
        assertSame(c, carousel.select(gifts).getGift());
        assertSame(b, carousel.select(gifts).getGift());

        // A keyword keeps only the packages it matches; a trailing % matches any ending.
        assertSame(c, new CarouselStrategy("com.c%", false).select(gifts).getGift());

        AppConfig.set("carousel", 0, 0, -1);
        CarouselStrategy.Selection2 off = carousel.select(gifts);
        assertNull(off.getGift());
        assertTrue(off.isChanged());
    }
}
