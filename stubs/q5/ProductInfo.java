/*
 * Plain stand-in for the billing service's client library (Google Play Billing is not rebuilt
 * here); see BillingManager.
 */
package q5;

import billing.BillingUtils;

/**
 * One product as the billing service knows it: its store details (once loaded) and whether the
 * user owns it.
 */
public class ProductInfo {
    private final String productId;
    private String price = "";
    private long priceMicros;
    private String currencyCode;
    private boolean purchased;
    private boolean owned;

    ProductInfo(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * The formatted price; empty until the details are loaded.
     */
    public String getPrice() {
        return price;
    }

    public long getPriceMicros() {
        return priceMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * True once the store details (price) are loaded; it says nothing about ownership.
     */
    public boolean isPurchased() {
        return purchased;
    }

    /**
     * True when the user has bought the product.
     */
    public boolean isOwned() {
        return owned;
    }

    void setDetails(long priceMicros, String currencyCode) {
        this.priceMicros = priceMicros;
        this.currencyCode = currencyCode;
        price = BillingUtils.formatPrice(this, 1);
        purchased = true;
    }

    void setOwned(boolean owned) {
        this.owned = owned;
    }
}
