/*
 * Chooses one gift for an interstitial ad placement, rotating shows across candidates in rounds.
 * select returns null unless a request is allowed for the placement, the ad config is enabled, the
 * limit is non-zero and ads are available. It then returns the first candidate whose count in the
 * current round is below the limit. If none qualifies, it resets every count and starts a new
 * round with the first candidate. Count changes are sent to GiftAdManager on BackgroundExecutor.
 */
package app.gift;

import com.prisario.adv.request.RequestBuilder;
import com.prisario.appwall.GiftEntity;

import java.util.List;

import app.ad.AdManager;
import check.AdAvailability;
import config.AppConfig;
import executor.BackgroundExecutor;
import giftad.AdRequest;
import giftad.GiftAdManager;

public class InterstitialStrategy extends BaseGiftStrategy {
    /**
     * When true, choosing a gift in the first pass raises its count and sends an update; when
     * false, that pass changes nothing.
     */
    private final boolean autoShow;

    private final String placement;

    public InterstitialStrategy(boolean autoShow, String placement) {
        this.autoShow = autoShow;
        this.placement = placement;
    }

    @Override
    public GiftEntity select(List gifts) {
        if (!RequestBuilder.canRequest(2, placement)) {
            return null;
        }

        if (!AdManager.getInstance().getConfig().isEnabled()) {
            return null;
        }

        int limit = AppConfig.getLimit("interstitial");
        if (limit == 0 || !AdAvailability.isAvailable()) {
            return null;
        }

        List<GiftEntity> candidates = collectGifts(gifts, AppConfig.getStartIndex("interstitial"), AppConfig.getMaxCount("interstitial"));
        if (candidates.isEmpty()) {
            return null;
        }

        for (GiftEntity gift : candidates) {
            // Counts cycle modulo limit + 1. With limit 3, counts 0 to 2 pass and 3 fails, and 4
            // would pass again since 4 % 4 = 0.
            if (gift.getInterstitialCount() % (limit + 1) < limit) {
                if (autoShow) {
                    gift.setInterstitialCount(gift.getInterstitialCount() + 1);
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            GiftAdManager.getInstance().updateGift(gift, new AdRequest("interstitial"));
                        }
                    });
                }
                return gift;
            }
        }

        // Every candidate reached the limit: start a new round
        for (GiftEntity gift : candidates) {
            gift.setInterstitialCount(0);
        }
        // After the reset the first candidate is returned; with autoShow its count is set to 1 to
        // record this show.
        GiftEntity gift = candidates.get(0);
        if (autoShow) {
            gift.setInterstitialCount(1);
        }
        // Sends the reset counts of all candidates whether or not autoShow is set.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                GiftAdManager.getInstance().updateGifts(candidates, new AdRequest("interstitial"));
            }
        });
        return gift;
    }

}
