/*
 * Builds the ordered list of gifts a placement may show, for subclasses to call from select. The
 * gift at the start position goes first if it is eligible, then each other eligible gift in list
 * order, until the count is reached. Eligible means not installed and passing GiftChecks.isValid.
 */
package app.gift;

import com.prisario.appwall.GiftEntity;

import java.util.ArrayList;
import java.util.List;

import check.GiftChecks;
import strategy.GiftStrategy;
import util.ListUtils;

public abstract class BaseGiftStrategy implements GiftStrategy {

    /**
     * A negative count becomes a cap of 1000. A count of 0 still yields one eligible gift, because
     * the size check runs after each add.
     */
    protected List<GiftEntity> collectGifts(List<GiftEntity> gifts, int index, int count) {
        int limit = count < 0 ? 1000 : count;
        List<GiftEntity> result = new ArrayList<>();
        if (!ListUtils.isInvalidIndex(gifts, index)) {
            GiftEntity gift = gifts.get(index);
            if (!gift.isInstalled() && GiftChecks.isValid(gift)) {
                result.add(gift);
                if (result.size() >= limit) {
                    return result;
                }
            }
        }

        for (GiftEntity gift : gifts) {
            // The gift whose own getIndex equals the start index is skipped, as it was handled
            // above.
            if (gift.getIndex() == index || gift.isInstalled() || !GiftChecks.isValid(gift)) {
                continue;
            }
            result.add(gift);
            if (result.size() >= limit) {
                return result;
            }
        }
        return result;
    }
}
