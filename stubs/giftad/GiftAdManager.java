/*
 * Stand-in for the ad library's gift store (outside code): a small working replacement with the
 * members this app calls. Nothing is downloaded here, so the store holds only the gifts handed
 * to it, in memory.
 */
package giftad;

import com.prisario.appwall.GiftEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the gift list in its order, with each gift's show counts.
 */
public class GiftAdManager {
    private static final GiftAdManager INSTANCE = new GiftAdManager();

    private final List<GiftEntity> gifts = new ArrayList<>();

    public static GiftAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * A copy of the stored list; the gifts in it are the stored ones.
     */
    public synchronized List<GiftEntity> getGifts() {
        return new ArrayList<>(gifts);
    }

    /**
     * Stores the gift in place of the same gift, or appends it when it is new.
     */
    public synchronized void updateGift(GiftEntity gift, AdRequest request) {
        int position = gifts.indexOf(gift);
        if (position >= 0) {
            gifts.set(position, gift);
        } else {
            gifts.add(gift);
        }
    }

    public synchronized void updateGifts(List<GiftEntity> list, AdRequest request) {
        for (GiftEntity gift : list) {
            updateGift(gift, request);
        }
    }
}
