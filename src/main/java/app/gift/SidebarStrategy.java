/*
 * Chooses one gift for the sidebar with the round-based rotation on each gift's sidebar count. Its
 * only gate is a non-zero sidebar limit; there is no request or availability check.
 */
package app.gift;

import com.prisario.appwall.GiftEntity;

import java.util.List;

import config.AppConfig;
import executor.BackgroundExecutor;
import giftad.AdRequest;
import giftad.GiftAdManager;

public class SidebarStrategy extends BaseGiftStrategy {
    private boolean autoShow;

    public SidebarStrategy(boolean autoShow) {
        this.autoShow = autoShow;
    }

    @Override
    public GiftEntity select(List gifts) {
        int limit = AppConfig.getLimit("sidebar");
        if (limit == 0) {
            return null;
        }

        List<GiftEntity> candidates = collectGifts(gifts, AppConfig.getStartIndex("sidebar"), AppConfig.getMaxCount("sidebar"));
        if (candidates.isEmpty()) {
            return null;
        }

        for (GiftEntity gift : candidates) {
            // With limit 1, a count of 0 passes, 1 fails and 2 passes again, since 2 % 2 = 0.
            if (gift.getSidebarCount() % (limit + 1) < limit) {
                if (autoShow) {
                    gift.setSidebarCount(gift.getSidebarCount() + 1);
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            GiftAdManager.getInstance().updateGift(gift, new AdRequest("sidebar"));
                        }
                    });
                }
                return gift;
            }
        }

        // Every candidate reached the limit: start a new round
        for (GiftEntity gift : candidates) {
            gift.setSidebarCount(0);
        }
        // New round: all counts are 0 and the first candidate is returned, counted as 1 under
        // autoShow.
        GiftEntity gift = candidates.get(0);
        if (autoShow) {
            gift.setSidebarCount(1);
        }
        // Sends the reset counts of every candidate, with or without autoShow.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                GiftAdManager.getInstance().updateGifts(candidates, new AdRequest("sidebar"));
            }
        });
        return gift;
    }

}
