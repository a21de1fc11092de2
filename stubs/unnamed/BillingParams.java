/*
 * Stand-in for Google Play Billing (billing service, not served): the pending-purchase parameters
 * given to a client.
 */
package unnamed;

public final class BillingParams {
    public BillingParams(int flags) {
    }
}
