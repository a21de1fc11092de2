/*
 * Stand-in for Google Play Billing (billing service, not served): the client with extended
 * features, which behaves as the plain one here.
 */
package unnamed;

import android.content.Context;

import com.velrenix.mingyu.billing.BillingPlugin;

public final class ExtendedBillingClient extends PlayBillingClient {
    public ExtendedBillingClient(BillingParams params, Context context) {
        super(params, context, null);
    }

    public ExtendedBillingClient(BillingParams params, Context context, BillingPlugin listener) {
        super(params, context, listener);
    }
}
