/*
 * Stand-in for the ad library's gift manager (outside code): a small working replacement with
 * the members this app calls. It selects by the app's own gift strategies (app.gift).
 */
package app.ad;

import android.content.Context;

import com.prisario.appwall.GiftEntity;

import java.util.List;

import app.ad.query.GiftQuery;
import app.gift.SidebarStrategy;
import check.AdAvailability;
import giftad.GiftAdManager;
import u6.AppContext;

/**
 * Answers gift queries from the gifts the gift store holds. Without ads (see AdAvailability) the
 * rate, popup and interstitial strategies pick nothing, so a query is served by the sidebar
 * strategy, which needs no ad: gifts in turn from the configured start index, each shown up to
 * the "sidebar" limit per round, installed apps left out. Every pick counts as shown.
 */
public class GiftManager {
    private final SidebarStrategy strategy = new SidebarStrategy(true);

    /**
     * Marks which gifts are installed now, then returns the strategy's pick: a GiftEntity, or
     * null when none qualifies.
     */
    public Object query(GiftQuery query) {
        Context context = AppContext.getInstance().getContext();
        List<GiftEntity> gifts = GiftAdManager.getInstance().getGifts();
        for (GiftEntity gift : gifts) {
            gift.setInstalled(AdAvailability.isAppInstalled(context, gift.getPackageName()));
        }
        return strategy.select(gifts);
    }
}
