/*
 * Shows a purchase screen offering a lifetime product and a monthly subscription, keeps each
 * product card in step with the billing manager, and starts a purchase for the card selected in
 * the carousel. onViewCreated builds the carousel and tags each card with the product id at the
 * same index in PRODUCT_IDS. It then pushes the cached info for every product through the purchase
 * listener, asks for a refresh and registers the listener, which onDestroy unregisters. Flag 1 on
 * an update redraws one card; flag 2 switches the view flipper between the offer page (child 0)
 * and child 1.
 */
package com.prisario.equalizer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenlelor.library.activity.base.BaseActivity;
import com.zenlelor.library.model.color.BaseColorTheme;

import app.res.AppStrings;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;

import i7.AccessibilityUtils;

import java.util.List;

import q5.BillingManager;
import q5.ProductInfo;
import q5.PurchaseListener;

import r6.CarouselListener;
import r6.PurchaseCarousel;
import r6.ViewCreator;

import theme.ThemeApplier;

import app.util.BitFlags;
import u6.DebugFlags;
import util.ViewHelper;
import u6.LayoutDirectionUtil;
import u6.ViewUtils;

import billing.BillingUtils;

import callback.ThemeChangeEvent;

public class ActivityBillingPurchase extends BaseActivity {
    /**
     * Index order matters: position 0 is the lifetime product and position 1 the subscription,
     * matching the item ids passed to attach in onViewCreated; handleClick, the card tags and the
     * selection logic all rely on this mapping.
     */
    private static final String PRODUCT_SUBSCRIPTION = "equalizergreen_subs_month";
    private static final String PRODUCT_LIFETIME_VIP = "equalizergreen_lifetime_vip";
    private static final String[] PRODUCT_IDS = new String[]{
            PRODUCT_LIFETIME_VIP,
            PRODUCT_SUBSCRIPTION,
    };

    /**
     * These views are looked up in onViewCreated and are null before it runs.
     */
    private PurchaseCarousel carousel;
    private TextView purchaseButton;
    private ViewFlipper viewFlipper;
    private ImageView logoView;
    private View progressView;

    /**
     * Handed to PurchaseCarousel, which uses it to create its item views.
     */
    private final ViewCreator viewCreator = ViewHelper::createView;
    private final CarouselListener carouselListener = new CarouselListener() {
        @Override
        public boolean onItemSelected(View view, int index) {
            // The shared progress view is visible only while position 0, the lifetime card, is
            // selected; selecting the monthly card hides it.
            ViewHelper.setVisible(progressView, index == 0);
            return true;
        }
    };
    /**
     * Kept as one field so that the exact listener object registered in onViewCreated can be
     * unregistered in onDestroy.
     */
    private final PurchaseListener purchaseListener = this::onPurchaseUpdate;
    private final View.OnClickListener clickListener = this::handleClick;

    /**
     * Dispatches on the clicked view's id, and each branch returns so at most one action runs per
     * click.
     */
    private void handleClick(View v) {
        int id = v.getId();
        if (id == StringIds.backButton) {
            onBackPressed();
            return;
        }
        if (id == StringIds.privacyButton) {
            // Passes a title, two file names and two URLs, each pair in a plain and a _cn form;
            // BillingUtils decides which one is shown.
            BillingUtils.openLegalPage(this, AppStrings.privacyTitle, "AppPrivacy.html", "AppPrivacy_cn.html",
                    "https://legal.example/equalizer/AppPrivacy.html",
                    "https://legal.example/equalizer/AppPrivacy_cn.html");
            return;
        }
        if (id == StringIds.termsButton) {
            BillingUtils.openLegalPage(this, AppStrings.termsTitle, "Terms.html", "Terms_cn.html",
                    "https://legal.example/equalizer/Terms.html",
                    "https://legal.example/equalizer/Terms_cn.html");
            return;
        }
        if (id == StringIds.purchaseButton) {
            // -1 means no card is selected, so nothing is bought; otherwise the position picks the
            // product, e.g. 0 buys the lifetime product and 1 the monthly subscription.
            int index = carousel.getSelectedPosition();
            if (index != -1) {
                String productId = PRODUCT_IDS[index];
                BillingManager.getInstance().purchase(this, productId);
            }
        }
    }

    public static void start(Context context) {
        LayoutDirectionUtil.startActivity(context, new Intent(context, ActivityBillingPurchase.class));
    }

    @Override
    protected void onViewCreated(View rootView, Bundle savedInstanceState) {
        ViewUtils.applyStatusBarPadding(findViewById(StringIds.statusBarSpace));
        viewFlipper = findViewById(StringIds.viewFlipper);
        logoView = findViewById(StringIds.logoView);
        purchaseButton = findViewById(StringIds.purchaseButton);
        purchaseButton.setOnClickListener(clickListener);
        progressView = findViewById(StringIds.progressView);
        carousel = new PurchaseCarousel(viewCreator);
        // Items attached in this order become positions 0 and 1, which must line up with
        // PRODUCT_IDS.
        carousel.attach(
                findViewById(StringIds.productContainer),
                StringIds.lifetimeItem,
                StringIds.monthlyItem
        );
        // Tags every card with its product id so findProductView can locate a card by id; this
        // assumes the carousel holds no more items than PRODUCT_IDS.
        for (int i = 0; i < carousel.getItemViews().size(); i++) {
            View itemView = (View) carousel.getItemViews().get(i);
            itemView.setTag(PRODUCT_IDS[i]);
        }
        carousel.setListener(carouselListener);
        findViewById(StringIds.backButton).setOnClickListener(clickListener);
        TextView termsButton = findViewById(StringIds.termsButton);
        AccessibilityUtils.setFocusableLink(termsButton, true);
        termsButton.setOnClickListener(clickListener);
        TextView privacyButton = findViewById(StringIds.privacyButton);
        AccessibilityUtils.setFocusableLink(privacyButton, true);
        privacyButton.setOnClickListener(clickListener);
        // Replays the cached info before any refresh so the cards show known state at once; 3 sets
        // both bits 1 and 2 that onPurchaseUpdate tests, redrawing each card and the flipper.
        for (String productId : PRODUCT_IDS) {
            ProductInfo productInfo = BillingManager.getInstance().getProductInfo(productId);
            purchaseListener.onProductUpdate(3, productInfo);
        }
        BillingManager.getInstance().refreshProducts();
        BillingManager.getInstance().getListeners().register(purchaseListener);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.billingPurchase;
    }

    @Override
    public void onThemeChange(ThemeChangeEvent event) {
        BaseColorTheme theme = event.getTheme();
        ViewUtils.applySystemBarColors(this, true, 0, true, 0);
        ThemeApplier.getInstance().applyThemeRecursive(rootView, theme, getThemeStyle());
    }

    @Override
    protected boolean hasEdgeLighting() {
        return false;
    }

    /**
     * Linear search over the tagged cards; returns null when no card carries the id.
     */
    private View findProductView(String productId) {
        for (View view : (List<View>) carousel.getItemViews()) {
            if (productId.equals(view.getTag())) {
                return view;
            }
        }
        return null;
    }

    private void onPurchaseUpdate(int flags, ProductInfo productInfo) {
        if (BitFlags.has(flags, 1)) {
            updateProductView(productInfo);
        }
        if (BitFlags.has(flags, 2)) {
            updateViewFlipper(productInfo);
        }
    }

    /**
     * Redraws one card from its product info and does nothing when no card carries that product
     * id.
     */
    private void updateProductView(ProductInfo productInfo) {
        View itemView = findProductView(productInfo.getProductId());
        if (itemView == null) {
            return;
        }
        // hasPrice holds isPurchased(); it enables the card and picks between the two branches
        // below.
        final boolean hasPrice = productInfo.isPurchased();
        itemView.setEnabled(hasPrice);
        View abvView = itemView.findViewById(StringIds.productBadge);
        TextView typeView = itemView.findViewById(StringIds.productType);
        ImageView vipView = itemView.findViewById(StringIds.productVip);
        if (PRODUCT_SUBSCRIPTION.equals(productInfo.getProductId())) {
            typeView.setText(AppStrings.monthlyPriceLabel);
        } else if (PRODUCT_LIFETIME_VIP.equals(productInfo.getProductId())) {
            typeView.setText(AppStrings.lifetimePriceLabel);
            // Resource 0 clears the image, so the VIP badge shows only when hasPrice is true.
            vipView.setImageResource(hasPrice ? DrawableIds.vipBadge : 0);
        }
        ImageView checkView = itemView.findViewById(StringIds.productCheck);
        TextView priceView = itemView.findViewById(StringIds.productPrice);
        TextView renewalView = itemView.findViewById(StringIds.productRenewal);
        // This local progressView shadows the activity field; only the card's own spinner is
        // changed here.
        ProgressBar progressView = itemView.findViewById(StringIds.productProgress);
        Drawable progressIndeterminateDrawable = progressView.getIndeterminateDrawable();
        // The indeterminate drawable can be null, so the tint is applied only when one exists.
        if (progressIndeterminateDrawable != null) {
            progressIndeterminateDrawable.setColorFilter(0xff43b48b, PorterDuff.Mode.SRC_IN);
        }
        if (hasPrice) {
            abvView.setVisibility(View.VISIBLE);
            checkView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            priceView.setText(productInfo.getPrice());
            if (PRODUCT_SUBSCRIPTION.equals(productInfo.getProductId())) {
                renewalView.setVisibility(View.GONE);
            } else {
                renewalView.setVisibility(View.VISIBLE);
                // The subscription card hides the renewal line; any other card shows
                // BillingUtils.formatPrice(productInfo, 2).
                renewalView.setText(BillingUtils.formatPrice(productInfo, 2));
            }
        } else {
            // INVISIBLE keeps the badge's layout space, so the card does not shift when it appears
            // later.
            abvView.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.VISIBLE);
            // Outside debug builds the card is cleared and the method returns early, skipping the
            // type and accessibility lines at the end.
            if (!DebugFlags.DEBUG) {
                priceView.setText("");
                renewalView.setText("");
                checkView.setVisibility(View.INVISIBLE);
                typeView.setVisibility(View.INVISIBLE);
                return;
            }
            // In debug builds fixed price text is shown and the check stays visible.
            priceView.setText("HK$128");
            renewalView.setText("HK$128");
            checkView.setVisibility(View.VISIBLE);
        }
        // Reached only from the hasPrice branch or the debug path.
        typeView.setVisibility(View.VISIBLE);
        AccessibilityUtils.setFocusableText(renewalView, true);
    }

    /**
     * Reads both products from BillingManager and acts only when both cards exist.
     */
    private void updateViewFlipper(ProductInfo productInfo) {
        View subscriptionView = findProductView(PRODUCT_SUBSCRIPTION);
        View lifetimeView = findProductView(PRODUCT_LIFETIME_VIP);
        if (subscriptionView != null && lifetimeView != null) {
            ProductInfo subscriptionInfo = BillingManager.getInstance().getProductInfo(PRODUCT_SUBSCRIPTION);
            ProductInfo lifetimeInfo = BillingManager.getInstance().getProductInfo(PRODUCT_LIFETIME_VIP);
            boolean isSubscription = subscriptionInfo.isOwned();
            boolean isLifetime = lifetimeInfo.isOwned();
            // With neither product owned, the offer page is shown and the lifetime card is
            // preselected when lifetimeInfo reports isPurchased(), else the selection is cleared
            // (-1); owning either product switches to child 1.
            if (!isSubscription && !isLifetime) {
                viewFlipper.setDisplayedChild(0);
                boolean purchasedLifetime = BillingManager.getInstance().getProductInfo(PRODUCT_LIFETIME_VIP).isPurchased();
                carousel.setSelectedPosition(purchasedLifetime ? 0 : -1);
                ViewHelper.setVisible(progressView, true);
                return;
            }
            viewFlipper.setDisplayedChild(1);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the billing manager from calling back into
        // this activity after it is destroyed.
        BillingManager.getInstance().getListeners().unregister(purchaseListener);
        super.onDestroy();
    }
}
