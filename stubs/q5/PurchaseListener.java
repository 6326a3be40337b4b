/*
 * Plain stand-in for the billing service's client library (Google Play Billing is not rebuilt
 * here); see BillingManager.
 */
package q5;

/**
 * Hears of changes to one product. Bit 1 of flags asks for the product's own view to be
 * refreshed, bit 2 for the views that depend on ownership; both may be set.
 */
public interface PurchaseListener {
    void onProductUpdate(int flags, ProductInfo productInfo);
}
