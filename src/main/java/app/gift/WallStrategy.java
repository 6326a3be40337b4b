/*
 * Returns every uninstalled gift whose own index is at or past the wall start index, in list
 * order, with no validity check, no count cap and no counters.
 */
package app.gift;

import com.prisario.appwall.GiftEntity;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

public class WallStrategy extends BaseGiftStrategy {

    @Override
    public List<GiftEntity> select(List gifts) {
        int startIndex = AppConfig.getStartIndex("wall");
        List<GiftEntity> result = new ArrayList<>();
        for (GiftEntity gift : (List<GiftEntity>) gifts) {
            if (gift.getIndex() >= startIndex && !gift.isInstalled()) {
                result.add(gift);
            }
        }
        return result;
    }
}
