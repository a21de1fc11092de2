/*
 * Launches the purchase flow for one product on the plug-in's billing client and activity; a
 * launch that fails rejects the pending purchase.
 */
package unnamed;

import com.velrenix.mingyu.billing.BillingPlugin;

public final class PurchaseFlowLauncher {
    public final String productId;
    public final BillingPlugin plugin;

    public PurchaseFlowLauncher(String productId, BillingPlugin plugin) {
        this.productId = productId;
        this.plugin = plugin;
    }

    public final void launch() {
        PlayBillingResult result = plugin.billingClient.launchBillingFlow(plugin.activity, productId);
        if (result.responseCode != 0) {
            plugin.rejectPendingInvoke("purchase failed: " + result.debugMessage);
        }
    }
}
