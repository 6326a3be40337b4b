/*
 * Chooses one gift for a rate prompt with the same round-based rotation as the interstitial
 * choice, keyed to each gift's rate count and the "rate" settings. select returns null unless a
 * request is allowed, the limit is non-zero and ads are available. Otherwise it takes candidates
 * from the base collectGifts.
 */
package app.gift;

import com.prisario.adv.request.RequestBuilder;
import com.prisario.appwall.GiftEntity;

import java.util.List;

import check.AdAvailability;
import config.AppConfig;
import executor.BackgroundExecutor;
import giftad.AdRequest;
import giftad.GiftAdManager;

public class RateStrategy extends BaseGiftStrategy {
    /**
     * When true, choosing a gift in the first pass raises its rate count and sends an update.
     */
    private final boolean autoShow;

    public RateStrategy(boolean autoShow) {
        this.autoShow = autoShow;
    }

    @Override
    public GiftEntity select(List gifts) {
        if (!RequestBuilder.canRequest(0, null)) {
            return null;
        }

        int limit = AppConfig.getLimit("rate");
        if (limit == 0 || !AdAvailability.isAvailable()) {
            return null;
        }

        List<GiftEntity> candidates = collectGifts(gifts, AppConfig.getStartIndex("rate"), AppConfig.getMaxCount("rate"));
        if (candidates.isEmpty()) {
            return null;
        }

        for (GiftEntity gift : candidates) {
            // Count within the current round: with limit 2, counts 0 and 1 pass, 2 fails, and 3
            // passes again.
            if (gift.getRateCount() % (limit + 1) < limit) {
                if (autoShow) {
                    gift.setRateCount(gift.getRateCount() + 1);
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            GiftAdManager.getInstance().updateGift(gift, new AdRequest("rate"));
                        }
                    });
                }
                return gift;
            }
        }

        // Every candidate reached the limit: start a new round
        for (GiftEntity gift : candidates) {
            gift.setRateCount(0);
        }
        // New round: every count was reset to 0 and the first candidate is chosen, with its count
        // set to 1 under autoShow.
        GiftEntity gift = candidates.get(0);
        if (autoShow) {
            gift.setRateCount(1);
        }
        // The update for all candidates runs even without autoShow, so the resets are recorded.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                GiftAdManager.getInstance().updateGifts(candidates, new AdRequest("rate"));
            }
        });
        return gift;
    }

}
