/*
 * Chooses one gift for a popup dialog, showing each gift at most a set number of times with no
 * reset. Its collectGifts moves the start gift to the front of a copy and then checks only the
 * first count entries. Ineligible gifts in that window shrink the result instead of being replaced
 * by later ones. select needs request permission and ad availability. It returns the first
 * candidate whose popup count is below the limit, or null once all have reached it.
 */
package app.gift;

import com.prisario.adv.request.RequestBuilder;
import com.prisario.appwall.GiftEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import check.AdAvailability;
import check.GiftChecks;
import config.AppConfig;
import executor.BackgroundExecutor;
import giftad.AdRequest;
import giftad.GiftAdManager;
import util.ListUtils;

public class PopupStrategy extends BaseGiftStrategy {
    private final boolean autoShow;

    public PopupStrategy(boolean autoShow) {
        this.autoShow = autoShow;
    }

    @Override
    protected List<GiftEntity> collectGifts(List<GiftEntity> gifts, int index, int count) {
        int limit = count < 0 ? 1000 : count;
        List<GiftEntity> result = new ArrayList<>();
        // Works on a copy so the reordering leaves the caller's list as it was.
        LinkedList<GiftEntity> queue = new LinkedList<>(gifts);
        // Move the gift at the start index to the front
        if (!ListUtils.isInvalidIndex(gifts, index)) {
            // Moves by list position: with index 2, [a, b, c, d] becomes [c, a, b, d].
            queue.add(0, queue.remove(index));
        }

        // The window is min(limit, size). With count 2 over [c, a, b, d], only c and a are
        // checked, so the result is empty if both are installed, even when b is eligible.
        for (int i = 0, size = Math.min(limit, queue.size()); i < size; i++) {
            GiftEntity gift = queue.get(i);
            if (!gift.isInstalled() && GiftChecks.isValid(gift)) {
                result.add(gift);
            }
        }
        return result;
    }

    @Override
    public GiftEntity select(List gifts) {
        if (!RequestBuilder.canRequest(0, null)) {
            return null;
        }

        int limit = AppConfig.getLimit("popdialog");
        if (limit == 0 || !AdAvailability.isAvailable()) {
            return null;
        }
        List<GiftEntity> candidates = collectGifts(gifts, AppConfig.getStartIndex("popdialog"), AppConfig.getMaxCount("popdialog"));
        if (candidates.isEmpty()) {
            return null;
        }
        for (GiftEntity gift : candidates) {
            // There is no modulo here, so a gift that reached the limit stays skipped on every
            // later call.
            if (gift.getPopupCount() < limit) {
                if (autoShow) {
                    gift.setPopupCount(gift.getPopupCount() + 1);
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            GiftAdManager.getInstance().updateGift(gift, new AdRequest("popdialog"));
                        }
                    });
                }
                return gift;
            }
        }
        return null;
    }
}
