/*
 * Stand-in for Google Play Billing's client (billing service, not served). Setup always succeeds;
 * a purchase flow answers unpaid (code 1, no purchases) to the listener. Only tests set
 * paidPurchaseJson, to have the flow answer with that purchase instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.velrenix.mingyu.billing.BillingPlugin;

import java.util.List;

import org.json.JSONException;

public class PlayBillingClient {
    public static String paidPurchaseJson;
    public final BillingPlugin listener;

    public PlayBillingClient(BillingParams params, Context context) {
        this(params, context, null);
    }

    public PlayBillingClient(BillingParams params, Context context, BillingPlugin listener) {
        this.listener = listener;
    }

    public void startConnection(BillingSetupListener setupListener) {
        setupListener.onBillingSetupFinished(new PlayBillingResult(0, ""));
    }

    public void endConnection() {
    }

    public PlayBillingResult launchBillingFlow(Activity activity, String productId) {
        if (listener != null) {
            if (paidPurchaseJson == null) {
                listener.onPurchasesUpdated(new PlayBillingResult(1, "user cancelled"), null);
            } else {
                try {
                    listener.onPurchasesUpdated(new PlayBillingResult(0, ""),
                            List.of(new Purchase(paidPurchaseJson, "")));
                } catch (JSONException e) {
                    return new PlayBillingResult(5, e.getMessage());
                }
            }
        }
        return new PlayBillingResult(0, "");
    }
}
