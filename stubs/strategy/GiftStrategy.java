/*
 * Stand-in for the ad library's gift strategy type (outside code): the one member the app's
 * strategies implement.
 */
package strategy;

import java.util.List;

/**
 * Picks what a promo place shows from the gift list: one gift, several, or a selection.
 */
public interface GiftStrategy {

    Object select(List gifts);
}
