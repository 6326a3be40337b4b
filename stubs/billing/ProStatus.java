/*
 * Plain stand-in for the billing service (not rebuilt here): the pro flag that the billing
 * stand-in (q5.BillingManager) keeps. It stays false unless a test sets a product owned.
 */
package billing;

/**
 * Whether the user owns any pro product.
 */
public final class ProStatus {
    public static boolean isPro;

    private ProStatus() {
    }
}
