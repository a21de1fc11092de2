/*
 * Stand-in for Google Play Billing (billing service, not served): a response code (0 OK, 1 user
 * cancelled) with its debug message.
 */
package unnamed;

public final class PlayBillingResult {
    public final int responseCode;
    public final String debugMessage;

    public PlayBillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
