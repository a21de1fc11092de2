/*
 * Stand-in for Google Play Billing (billing service, not served): reports a bad builder argument.
 */
package unnamed;

public final class BillingErrors {
    public static void reportInvalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
