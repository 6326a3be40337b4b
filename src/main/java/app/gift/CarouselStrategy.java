/*
 * Picks one gift for a rotating carousel and remembers it between calls. select keeps returning
 * the current gift while not locked, still eligible and still in the list. Otherwise it asks
 * collectGifts for eligible, ready gifts and steps to the one after the current gift, wrapping
 * around. collectGifts notes when the start gift was eligible but not yet ready, and clears the
 * current gift once it is ready. With a keyword set, the full list is gathered and then filtered
 * by package name.
 */
package app.gift;

import com.prisario.appwall.GiftEntity;

import java.util.ArrayList;
import java.util.List;

import check.GiftChecks;
import config.AppConfig;
import util.ListUtils;
import util.ObjectUtils;

public class CarouselStrategy extends BaseGiftStrategy {
    /**
     * Package-name pattern; when non-null, collectGifts ignores the count and runs KeywordFilter
     * over the result.
     */
    private final String keyword;
    /**
     * When true, eligibility only requires the gift to be uninstalled and skips
     * GiftChecks.isValid.
     */
    private final boolean allowAll;

    /**
     * Gift returned by the last select; it is kept on later calls and is the anchor for stepping
     * to the next candidate.
     */
    private GiftEntity currentGift;

    /**
     * While true, select skips the keep-current shortcut and always rotates.
     */
    private boolean locked;

    /**
     * Set when the start gift is eligible but not ready. When it later turns ready, currentGift is
     * cleared, so select takes candidate 0, which is that start gift.
     */
    private boolean awaitingReady;

    public CarouselStrategy(String keyword, boolean allowAll) {
        this.keyword = keyword;
        this.allowAll = allowAll;
    }

    private boolean isEligible(GiftEntity gift) {
        return !gift.isInstalled() && (allowAll || GiftChecks.isValid(gift));
    }

    @Override
    protected List<GiftEntity> collectGifts(List<GiftEntity> gifts, int index, int count) {
        // With a keyword the cap is 1000 whatever the count, so filtering sees the whole eligible
        // list.
        int limit = keyword != null || count < 0 ? 1000 : count;
        List<GiftEntity> result = new ArrayList<>();
        if (!ListUtils.isInvalidIndex(gifts, index)) {
            GiftEntity gift = gifts.get(index);
            if (isEligible(gift)) {
                if (gift.isReady()) {
                    result.add(gift);
                    if (awaitingReady) {
                        awaitingReady = false;
                        currentGift = null;
                    }
                } else {
                    awaitingReady = true;
                }
            }
        }

        for (GiftEntity gift : gifts) {
            if (gift.getIndex() != index && isEligible(gift) && gift.isReady()) {
                result.add(gift);
                if (result.size() >= limit) {
                    return result;
                }
            }
        }

        // Each gathered gift is passed through KeywordFilter via ListUtils.removeIf.
        if (keyword != null && !result.isEmpty()) {
            ListUtils.removeIf(result, new KeywordFilter(keyword));
        }
        return result;
    }

    @Override
    public Selection select(List gifts) {
        // Shortcut that reuses the current gift without rebuilding candidates, reported with
        // changed false.
        if (!locked && currentGift != null && isEligible(currentGift) && gifts.contains(currentGift)) {
            return new Selection(currentGift, false);
        }

        GiftEntity selected = null;
        // A limit of 0 leaves selected null, so the Selection reports a change only if a gift was
        // current before.
        if (AppConfig.getLimit("carousel") != 0) {
            List<GiftEntity> candidates = collectGifts(gifts, AppConfig.getStartIndex("carousel"), AppConfig.getMaxCount("carousel"));
            if (!candidates.isEmpty()) {
                // With 3 candidates and the current gift at position 2, next is (2 + 1) % 3 = 0. A
                // current gift missing from the candidates gives indexOf -1, so next is 0 as well.
                int nextIndex = currentGift != null ? (candidates.indexOf(currentGift) + 1) % candidates.size() : 0;
                selected = candidates.get(nextIndex);
            }
        }

        // Lets callers tell a newly chosen gift from a repeat of the previous one; a null
        // selection after a null current gift counts as unchanged.
        boolean changed = !ObjectUtils.equal(selected, currentGift);
        currentGift = selected;
        return new Selection(selected, changed);
    }

    public GiftEntity getCurrentGift() {
        return currentGift;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Result of select: the gift to show, which may be null, and whether it differs from the
     * previous choice.
     */
    public static class Selection {
        GiftEntity gift;
        boolean changed;

        public Selection(GiftEntity gift, boolean changed) {
            this.gift = gift;
            this.changed = changed;
        }

        public GiftEntity getGift() {
            return gift;
        }

        public boolean isChanged() {
            return changed;
        }
    }

    // A leading and/or trailing "%" in the keyword acts as a wildcard.
    private static class KeywordFilter implements ListUtils.ListPredicate {
        private final String keyword;
        private final int matchMode;

        /**
         * Strips the percent signs and records how to match the rest. Both ends gives mode 3, a
         * contains test. Leading only gives mode 2, endsWith. Trailing only gives mode 1,
         * startsWith. None gives mode 0, equals. For example, "%game%" is stored as "game" with
         * mode 3.
         */
        public KeywordFilter(String keyword) {
            boolean startsWithPercent = keyword.startsWith("%");
            boolean endsWithPercent = keyword.endsWith("%");
            if (startsWithPercent && endsWithPercent) {
                matchMode = 3;
                keyword = keyword.substring(1, keyword.length() - 1);
            } else if (startsWithPercent) {
                matchMode = 2;
                keyword = keyword.substring(1);
            } else if (endsWithPercent) {
                matchMode = 1;
                keyword = keyword.substring(0, keyword.length() - 1);
            } else {
                matchMode = 0;
            }
            this.keyword = keyword;
        }

        @Override
        public boolean test(Object target) {
            return matches((GiftEntity) target);
        }

        /**
         * Returns true when the package name does not match the pattern, and also when it is null.
         * For example, mode 1 with "com.x" gives false for "com.x.app" and true for "org.y".
         */
        public boolean matches(GiftEntity gift) {
            if (gift.getPackageName() == null) {
                return true;
            }
            switch (matchMode) {
                case 1:
                    return !gift.getPackageName().startsWith(keyword);
                case 2:
                    return !gift.getPackageName().endsWith(keyword);
                case 3:
                    return !gift.getPackageName().contains(keyword);
                case 0:
                    return !gift.getPackageName().equals(keyword);
                default:
                    return true;
            }
        }
    }
}
