/*
 * Answers a billing client's connection setup for a BillingPlugin purchase (kind 8): a working
 * connection marks the plug-in connected and launches the waiting flow, a failed one rejects the
 * pending purchase, and a lost one marks the plug-in disconnected.
 */
package unnamed;

import com.velrenix.mingyu.billing.BillingPlugin;

public final class BillingSetupListener {
    public final int kind;
    public final BillingPlugin plugin;
    public final PurchaseFlowLauncher launcher;

    public BillingSetupListener(int kind, BillingPlugin plugin, PurchaseFlowLauncher launcher) {
        this.kind = kind;
        this.plugin = plugin;
        this.launcher = launcher;
    }

    public final void onBillingSetupFinished(PlayBillingResult result) {
        if (result.responseCode == 0) {
            plugin.connected = true;
            launcher.launch();
        } else {
            plugin.rejectPendingInvoke("billing setup failed: " + result.debugMessage);
        }
    }

    public final void onBillingServiceDisconnected() {
        plugin.connected = false;
    }
}
