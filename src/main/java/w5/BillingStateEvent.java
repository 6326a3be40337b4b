package w5;

/**
 * Posted when the pro/purchase state changes; subscribers re-read the state themselves.
 */
public class BillingStateEvent {
}
