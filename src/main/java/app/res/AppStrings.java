/*
 * Holds string resource ids copied from R.string into public static fields when the class loads;
 * code may reassign them, and every later read then sees the new id.
 */
package app.res;

/**
 * Fields are not final, so they are read at run time and can't be switch case labels.
 * String ids of the billing, subscription and feedback screens.
 */
public abstract class AppStrings {

    public static int appName = R.string.app_name;
    public static int feedbackSubject = R.string.feedbackSubject;
    public static int lifetimePriceLabel = R.string.lifetimePriceLabel;
    public static int monthlyPriceLabel = R.string.monthlyPriceLabel;
    public static int privacyTitle = R.string.privacyTitle;
    public static int subscriptionNote = R.string.subscriptionNote;
    public static int subscriptionRenewal = R.string.subscriptionRenewal;
    public static int termsTitle = R.string.termsTitle;
}
