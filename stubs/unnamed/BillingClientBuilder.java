/*
 * Stand-in for Google Play Billing (billing service, not served): the client builder's settings.
 */
package unnamed;

import android.content.Context;

public final class BillingClientBuilder {
    public Object listener;
    public Object params;

    public BillingClientBuilder(Context context) {
    }

    /** The stand-in offers no extended billing features, so the plain client is built. */
    public boolean usesExtendedClient() {
        return false;
    }
}
