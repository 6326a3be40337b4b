/*
 * Opens the purchase and subscription screens and checks their views against the product state
 * held by BillingManager. Both screens read the same singleton, so marking the lifetime product
 * owned changes what both show at once. The method run after each test sets lifetime ownership
 * back to false, so a test that marks it owned does not carry over into the next.
 */
package com.prisario.equalizer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ViewFlipper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.StringIds;
import q5.BillingManager;

/**
 * The purchase and subscription screens on the billing stand-in that answers unpaid; only the
 * test's own call makes a product owned.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingScreensTest {
    /**
     * LIFETIME is the product setOwnedForTest switches; MONTHLY is the one whose ownership is
     * checked after the purchase tap.
     */
    private static final String LIFETIME = "equalizergreen_lifetime_vip";
    private static final String MONTHLY = "equalizergreen_subs_month";

    @After
    public void unpaid() {
        BillingManager.getInstance().setOwnedForTest(LIFETIME, false);
    }

    @Test
    public void purchaseScreenShowsPricesMovesSelectionAndStaysUnpaid() {
        ActivityBillingPurchase screen = Robolectric.buildActivity(ActivityBillingPurchase.class).setup().get();
        View lifetime = screen.findViewById(StringIds.lifetimeItem);
        View monthly = screen.findViewById(StringIds.monthlyItem);
        // The prices have come: both items can be chosen, the lifetime one first.
        assertTrue(lifetime.isEnabled());
        assertTrue(monthly.isEnabled());
        assertTrue(lifetime.isSelected());

        // Clicking monthly takes the selection away from lifetime, so only one item is selected at
        // a time.
        monthly.performClick();
        assertTrue(monthly.isSelected());
        assertFalse(lifetime.isSelected());

        screen.findViewById(StringIds.purchaseButton).performClick();
        // The main looper is idled so work posted by the purchase tap has run; the monthly product
        // must still be unowned and the flipper must still show its first child.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BillingManager.getInstance().getProductInfo(MONTHLY).isOwned());
        assertEquals(0, ((ViewFlipper) screen.findViewById(StringIds.viewFlipper)).getDisplayedChild());
    }

    @Test
    public void subscriptionScreenTogglesAnswersAndOpensPurchase() {
        ActivitySubscriptionManager screen = Robolectric.buildActivity(ActivitySubscriptionManager.class).setup().get();
        View answerOne = screen.findViewById(StringIds.contentOne);
        View answerTwo = screen.findViewById(StringIds.contentTwo);
        assertEquals(View.VISIBLE, answerOne.getVisibility());
        assertEquals(View.GONE, answerTwo.getVisibility());

        // Answer one starts open and answer two closed; clicking header two and then header one
        // leaves two open and one closed, so each header toggles only its own answer.
        screen.findViewById(StringIds.headerTwo).performClick();
        screen.findViewById(StringIds.headerOne).performClick();
        assertEquals(View.VISIBLE, answerTwo.getVisibility());
        assertEquals(View.GONE, answerOne.getVisibility());

        screen.findViewById(StringIds.subscribeButton).performClick();
        // The subscribe button starts the purchase screen, read back as the class of the next
        // started activity.
        assertEquals(ActivityBillingPurchase.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownedProductFlipsBothScreens() {
        ActivityBillingPurchase purchase = Robolectric.buildActivity(ActivityBillingPurchase.class).setup().get();
        ActivitySubscriptionManager subscription = Robolectric.buildActivity(ActivitySubscriptionManager.class).setup().get();
        ViewFlipper purchaseFlipper = purchase.findViewById(StringIds.viewFlipper);
        ViewFlipper subscriptionFlipper = subscription.findViewById(StringIds.contentFlipper);
        assertEquals(0, purchaseFlipper.getDisplayedChild());
        assertEquals(0, subscriptionFlipper.getDisplayedChild());

        BillingManager.getInstance().setOwnedForTest(LIFETIME, true);
        // No idle comes between the call and these checks, so both flippers must move to their
        // second child as soon as setOwnedForTest returns.
        assertEquals(1, purchaseFlipper.getDisplayedChild());
        assertEquals(1, subscriptionFlipper.getDisplayedChild());
    }
}
