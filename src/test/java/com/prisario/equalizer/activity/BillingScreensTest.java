package com.prisario.equalizer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenlelor.library.activity.ActivitySetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.res.StringIds;
import app.res.ViewIds;
import billing.ProStatus;
import q5.BillingManager;

/**
 * The purchase and subscription screens, opened from Settings, on the billing stand-in that
 * answers unpaid; only the test's own call makes a product owned.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingScreensTest {
    private static final String LIFETIME = "equalizergreen_lifetime_vip";
    private static final String MONTHLY = "equalizergreen_subs_month";

    @After
    public void unpaid() {
        BillingManager.getInstance().setOwnedForTest(LIFETIME, false);
    }

    /** Taps the Settings row and starts the screen it asks for. */
    private static <T extends Activity> T openFromSettings(int rowId, Class<T> screen) {
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        settings.findViewById(rowId).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String price(View item) {
        return ((TextView) item.findViewById(StringIds.productPrice)).getText().toString();
    }

    @Test
    public void purchaseScreenShowsPricesMovesSelectionAndStaysUnpaid() {
        ActivityBillingPurchase screen = openFromSettings(ViewIds.purchase_item, ActivityBillingPurchase.class);
        View lifetime = screen.findViewById(StringIds.lifetimeItem);
        View monthly = screen.findViewById(StringIds.monthlyItem);
        assertEquals("$1.99", price(lifetime));
        assertEquals("$1.99", price(monthly));
        assertTrue(lifetime.isSelected());

        monthly.performClick();
        assertTrue(monthly.isSelected());
        assertFalse(lifetime.isSelected());

        screen.findViewById(StringIds.purchaseButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Purchases are not available", ShadowToast.getTextOfLatestToast());
        assertFalse(BillingManager.getInstance().getProductInfo(MONTHLY).isOwned());
        assertEquals(0, ((ViewFlipper) screen.findViewById(StringIds.viewFlipper)).getDisplayedChild());
        assertFalse(ProStatus.isPro);
    }

    @Test
    public void subscriptionScreenTogglesAnswersAndOpensPurchase() {
        ActivitySubscriptionManager screen = openFromSettings(ViewIds.subscription_item, ActivitySubscriptionManager.class);
        View answerOne = screen.findViewById(StringIds.contentOne);
        View answerTwo = screen.findViewById(StringIds.contentTwo);
        assertEquals(View.VISIBLE, answerOne.getVisibility());
        assertEquals(View.GONE, answerTwo.getVisibility());

        screen.findViewById(StringIds.headerTwo).performClick();
        screen.findViewById(StringIds.headerOne).performClick();
        assertEquals(View.VISIBLE, answerTwo.getVisibility());
        assertEquals(View.GONE, answerOne.getVisibility());

        screen.findViewById(StringIds.subscribeButton).performClick();
        assertEquals(ActivityBillingPurchase.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownedProductFlipsBothScreens() {
        ActivityBillingPurchase purchase = openFromSettings(ViewIds.purchase_item, ActivityBillingPurchase.class);
        ActivitySubscriptionManager subscription = openFromSettings(ViewIds.subscription_item, ActivitySubscriptionManager.class);
        ViewFlipper purchaseFlipper = purchase.findViewById(StringIds.viewFlipper);
        ViewFlipper subscriptionFlipper = subscription.findViewById(StringIds.contentFlipper);
        assertEquals(0, purchaseFlipper.getDisplayedChild());
        assertEquals(0, subscriptionFlipper.getDisplayedChild());

        BillingManager.getInstance().setOwnedForTest(LIFETIME, true);
        assertEquals(1, purchaseFlipper.getDisplayedChild());
        assertEquals(1, subscriptionFlipper.getDisplayedChild());
    }
}
