/*
 * Gives the webview four commands: a Play Billing purchase, opening a URL, WeChat Pay and Alipay.
 * A purchase stores its Invoke and product id in pendingInvoke and pendingProductId. It builds one
 * billing client, with this plugin as the client's listener, the first time it is needed and
 * reuses it, then launches the flow either at once or after a connection. onPurchasesUpdated and
 * rejectPendingInvoke settle the stored invoke and clear both fields, so only one purchase can be
 * open at a time. WeChat Pay instead parks its invoke in the shared WechatPayState for
 * WXPayEntryActivity to settle, and Alipay passes its invoke to a TaskRunnable on a new thread.
 */
package com.velrenix.mingyu.billing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.tauri.annotation.Command;
import app.tauri.annotation.TauriPlugin;
import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;
import app.tauri.plugin.Plugin;

import com.android.billingclient.api.Purchase;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BillingClientBuilder;
import unnamed.BillingErrors;
import unnamed.BillingParams;
import unnamed.BillingSetupListener;
import unnamed.ExtendedBillingClient;
import unnamed.PlayBillingClient;
import unnamed.PlayBillingResult;
import unnamed.PurchaseFlowLauncher;
import unnamed.StringChecks;
import unnamed.TaskRunnable;
import unnamed.WechatPayState;

@TauriPlugin
public final class BillingPlugin extends Plugin {
    public final Activity activity;
    /**
     * Created by the first purchase and reused by later ones; onDestroy ends its connection and
     * sets it back to null.
     */
    public PlayBillingClient billingClient;
    /**
     * Non-null while a purchase waits for its result; purchase rejects new requests until it is
     * cleared.
     */
    public Invoke pendingInvoke;
    /**
     * Fallback product id for the result when the purchase JSON names no product.
     */
    public String pendingProductId = "";
    public boolean connected;

    public BillingPlugin(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Command
    public final void purchase(Invoke invoke) {
        // The check comes before the arguments are read, so a second call is rejected even when
        // its own arguments are valid.
        if (this.pendingInvoke != null) {
            invoke.reject("another purchase is in progress");
            return;
        }
        String productId = invoke.argsMapper.map(PurchaseArgs.class, invoke.argsJson).getProductId();
        if (StringChecks.isBlank(productId)) {
            invoke.reject("productId is required");
            return;
        }
        // Stored before any connection work, so a failure that goes through rejectPendingInvoke
        // reaches this invoke.
        this.pendingInvoke = invoke;
        this.pendingProductId = productId;
        PurchaseFlowLauncher flowOnConnected = new PurchaseFlowLauncher(productId, this);

        PlayBillingClient client = this.billingClient;
        // With a live connection the flow starts right away; otherwise the launcher waits in the
        // setup listener below.
        if (client != null && this.connected) {
            flowOnConnected.launch();
            return;
        }
        if (client == null) {
            Activity context = this.activity;
            BillingClientBuilder builder = new BillingClientBuilder(context);
            builder.listener = this;
            builder.params = new BillingParams(9);
            if (context == null) {
                BillingErrors.reportInvalidArgument("Please provide a valid Context.");
                return;
            }
            if (builder.listener == null) {
                BillingErrors.reportInvalidArgument("Please provide a valid listener for purchases updates.");
                return;
            }
            if (builder.params == null) {
                BillingErrors.reportInvalidArgument("Pending purchases for one-time products must be supported.");
                return;
            }
            BillingPlugin billingPlugin = (BillingPlugin) builder.listener;
            BillingParams params = (BillingParams) builder.params;
            if (billingPlugin != null) {
                // usesExtendedClient picks the client class, and both classes get the same params,
                // context and listener.
                if (builder.usesExtendedClient()) {
                    client = new ExtendedBillingClient(params, context, billingPlugin);
                } else {
                    client = new PlayBillingClient(params, context, billingPlugin);
                }
            } else if (builder.usesExtendedClient()) {
                client = new ExtendedBillingClient(params, context);
            } else {
                client = new PlayBillingClient(params, context);
            }
            this.billingClient = client;
        }
        // This also runs when a client exists but connected is false, so a purchase after a lost
        // connection reconnects before it launches.
        client.startConnection(new BillingSetupListener(8, this, flowOnConnected));
    }

    /**
     * A response code of 1 is reported as a cancellation. Any other non-zero code, or a null or
     * empty list, becomes "purchase failed: " plus the debug message. For example, code 0 with an
     * empty list is rejected as a failure.
     */
    public final void onPurchasesUpdated(PlayBillingResult billingResult, List<Purchase> list) {
        if (billingResult.responseCode == 1) {
            rejectPendingInvoke("purchase cancelled");
            return;
        }
        if (billingResult.responseCode != 0 || list == null || list.isEmpty()) {
            rejectPendingInvoke("purchase failed: " + billingResult.debugMessage);
            return;
        }

        // take the first purchase whose purchaseState is not 4
        Purchase purchase = null;
        Iterator<Purchase> it = list.iterator();
        while (it.hasNext()) {
            Purchase next = it.next();
            // A purchase without purchaseState gets the default 1, so it passes this test.
            if (next.json.optInt("purchaseState", 1) != 4) {
                purchase = next;
                break;
            }
        }
        if (purchase == null) {
            rejectPendingInvoke("purchase not completed");
            return;
        }
        JSONObject json = purchase.json;
        JSObject result = new JSObject();
        // "token" is tried first and "purchaseToken" is the fallback. optString gives "" when both
        // keys are missing.
        result.put("purchaseToken", json.optString("token", json.optString("purchaseToken")));

        List<String> productIds = new ArrayList<>();
        // A "productIds" array wins over a single "productId". Given
        // {"productIds":["gold","silver"]}, the result holds "gold"; with neither key, or an empty
        // array, pendingProductId is used.
        if (json.has("productIds")) {
            JSONArray arr = json.optJSONArray("productIds");
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    productIds.add(arr.optString(i));
                }
            }
        } else if (json.has("productId")) {
            productIds.add(json.optString("productId"));
        }
        String firstProductId = null;
        if (!productIds.isEmpty()) {
            firstProductId = productIds.get(0);
        }
        result.put("productId", firstProductId != null ? firstProductId : this.pendingProductId);

        String orderId = json.optString("orderId");
        // optString returns "" for a missing orderId, and the result falls back to "" here as
        // well, so orderId is always a string.
        String safeOrderId = TextUtils.isEmpty(orderId) ? null : orderId;
        result.put("orderId", safeOrderId != null ? safeOrderId : "");

        Invoke invoke = this.pendingInvoke;
        if (invoke != null) {
            invoke.resolve(result);
        }
        // Clearing after resolving lets the next purchase call pass the in-progress check.
        this.pendingInvoke = null;
        this.pendingProductId = "";
    }

    /**
     * Tolerates a null pendingInvoke and clears both fields either way, so it can be called more
     * than once.
     */
    public final void rejectPendingInvoke(String msg) {
        Invoke invoke = this.pendingInvoke;
        if (invoke != null) {
            invoke.reject(msg);
        }
        this.pendingInvoke = null;
        this.pendingProductId = "";
    }

    @Override
    public final void onDestroy() {
        PlayBillingClient client = this.billingClient;
        if (client != null) client.endConnection();
        // Dropping the client makes a later purchase build and connect a new one.
        this.billingClient = null;
        this.connected = false;
        super.onDestroy();
    }

    @Command
    public final void openUrl(Invoke invoke) {
        String url = invoke.argsMapper.map(OpenUrlArgs.class, invoke.argsJson).getUrl();
        if (StringChecks.isBlank(url)) {
            invoke.reject("url is required");
            return;
        }
        try {
            // The string is parsed as-is into a VIEW intent. Any exception, including no app being
            // able to handle it, becomes a rejection carrying the exception message or "cannot
            // open url".
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
            invoke.resolve(new JSObject());
        } catch (Exception e) {
            String msg = e.getMessage();
            invoke.reject(msg != null ? msg : "cannot open url");
        }
    }

    @Command
    public final void wechatPay(Invoke invoke) {
        WechatPayArgs args = invoke.argsMapper.map(WechatPayArgs.class, invoke.argsJson);
        // Only appId, prepayId and sign are required; the other fields go into the PayReq even
        // when blank.
        if (StringChecks.isBlank(args.getAppId()) ||
                StringChecks.isBlank(args.getPrepayId()) ||
                StringChecks.isBlank(args.getSign())) {
            invoke.reject("invalid wechat pay args");
            return;
        }
        try {
            String appId = args.getAppId();
            // A newer WeChat payment replaces an older one, and the older invoke is rejected so
            // that it is not left open.
            Invoke previous = WechatPayState.pendingInvoke;
            if (previous != null) previous.reject("another wechat payment in progress");
            // Saved so that WXPayEntryActivity builds its API with the same app id.
            WechatPayState.appId = appId;
            // settled later by WXPayEntryActivity when WeChat answers
            WechatPayState.pendingInvoke = invoke;
            IWXAPI api = WXAPIFactory.createWXAPI(this.activity, args.getAppId(), true);
            api.registerApp(args.getAppId());
            PayReq req = new PayReq();
            req.appId       = args.getAppId();
            req.partnerId   = args.getPartnerId();
            req.prepayId    = args.getPrepayId();
            req.packageValue = args.getPackageValue();
            req.nonceStr    = args.getNonceStr();
            req.timeStamp   = args.getTimeStamp();
            req.sign        = args.getSign();
            boolean sent = api.sendReq(req);
            // When sendReq returns false the parked invoke is taken back out of the shared state
            // and rejected here.
            if (!sent) {
                Invoke pending = WechatPayState.pendingInvoke;
                if (pending != null) {
                    WechatPayState.pendingInvoke = null;
                    pending.reject("wechat app not installed or sendReq failed");
                }
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            // Clearing the shared invoke before rejecting means a later WeChat answer finds
            // nothing left to settle.
            if (msg == null) msg = "wechat pay failed";
            Invoke pending = WechatPayState.pendingInvoke;
            if (pending != null) {
                WechatPayState.pendingInvoke = null;
                pending.reject(msg);
            }
        }
    }

    @Command
    public final void alipayPay(Invoke invoke) {
        AlipayPayArgs args = invoke.argsMapper.map(AlipayPayArgs.class, invoke.argsJson);
        if (StringChecks.isBlank(args.getOrderString())) {
            invoke.reject("orderString is required");
            return;
        }
        // The invoke goes to the TaskRunnable, so this method returns without settling it.
        new Thread(new TaskRunnable(this, args, invoke, 0)).start();
    }
}
