/*
 * Drives BillingPlugin's commands under Robolectric and checks how each Invoke settles. Every
 * Invoke made by invoke() pushes "resolve ..." or "reject ..." into outcomes, and outcome() takes
 * the oldest entry, so assertions read results in the order they settled. Tests steer outcomes
 * through static fields (PlayBillingClient.paidPurchaseJson, PayTask.answer,
 * WechatPayState.pendingInvoke), which are reset after each test. WeChat's answer reaches
 * WXPayEntryActivity through an Intent that MMessageActV2 sends from the test activity.
 */
package com.velrenix.mingyu.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.tauri.plugin.Invoke;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velrenix.mingyu.wxapi.WXPayEntryActivity;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.BillingSetupListener;
import unnamed.PlayBillingClient;
import unnamed.PlayBillingResult;
import unnamed.WechatPayState;

@RunWith(RobolectricTestRunner.class)
public class BillingPluginTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own activity, plugin and queue;
     * setup() takes the activity through create, start and resume.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final BillingPlugin plugin = new BillingPlugin(activity);
    private final BlockingQueue<String> outcomes = new LinkedBlockingQueue<>();

    private Invoke invoke(String args) {
        // The lambda receives the outcome kind and text; joining them with a space lets a test
        // compare a single string such as "reject url is required".
        return new Invoke(args, (kind, text) -> outcomes.add(kind + " " + text));
    }

    private String outcome() throws InterruptedException {
        // poll returns null after ten seconds without an outcome, so a command that never settles
        // fails its assertEquals instead of blocking the run.
        return outcomes.poll(10, TimeUnit.SECONDS);
    }

    /**
     * These statics outlive each test instance; putting them back keeps one test's answer from
     * reaching the next.
     */
    @After
    public void answerUnpaid() {
        PlayBillingClient.paidPurchaseJson = null;
        PayTask.answer = Map.of("resultStatus", "6001", "memo", "user cancelled");
        WechatPayState.pendingInvoke = null;
    }

    @Test
    public void purchaseIsCancelledByTheUnpaidAnswer() throws Exception {
        plugin.purchase(invoke("{\"productId\":\"gold\"}"));
        // With no paid purchase answered, the plug-in still ends up connected, the purchase
        // rejects as cancelled, and pendingInvoke is cleared.
        assertEquals("reject purchase cancelled", outcome());
        assertTrue(plugin.connected);
        assertNull(plugin.pendingInvoke);
    }

    @Test
    public void purchaseRejectsBlankIdAndASecondCall() throws Exception {
        // A whitespace-only productId is rejected in the same way as a missing one.
        plugin.purchase(invoke("{\"productId\":\" \"}"));
        assertEquals("reject productId is required", outcome());
        // A parked pendingInvoke makes the plug-in busy, so the next purchase is refused while the
        // parked Invoke stays unsettled.
        plugin.pendingInvoke = invoke("{}");
        plugin.purchase(invoke("{\"productId\":\"gold\"}"));
        assertEquals("reject another purchase is in progress", outcome());
    }

    @Test
    public void paidPurchaseResolvesWithItsFallbacks() throws Exception {
        // The asserted result traces the fallbacks: purchaseToken comes from token, and productId
        // from the first productIds entry rather than from productId.
        PlayBillingClient.paidPurchaseJson =
                "{\"token\":\"t1\",\"productIds\":[\"gold\"],\"productId\":\"silver\",\"orderId\":\"o1\"}";
        plugin.purchase(invoke("{\"productId\":\"asked\"}"));
        assertEquals("resolve {\"purchaseToken\":\"t1\",\"productId\":\"gold\",\"orderId\":\"o1\"}", outcome());
        PlayBillingClient client = plugin.billingClient;
        // With only purchaseToken present, productId falls back to the requested id and orderId to
        // an empty string.
        PlayBillingClient.paidPurchaseJson = "{\"purchaseToken\":\"t2\"}";
        plugin.purchase(invoke("{\"productId\":\"asked\"}"));
        assertEquals("resolve {\"purchaseToken\":\"t2\",\"productId\":\"asked\",\"orderId\":\"\"}", outcome());
        // The second purchase must still see a client equal to the one made for the first
        // purchase.
        assertEquals(client, plugin.billingClient);
    }

    @Test
    public void purchaseInStateFourIsNotCompleted() throws Exception {
        // The purchase has a token, yet purchaseState 4 makes it reject as not completed.
        PlayBillingClient.paidPurchaseJson = "{\"token\":\"t\",\"purchaseState\":4}";
        plugin.purchase(invoke("{\"productId\":\"gold\"}"));
        assertEquals("reject purchase not completed", outcome());
    }

    @Test
    public void purchaseAfterDestroyBuildsANewClient() throws Exception {
        plugin.purchase(invoke("{\"productId\":\"gold\"}"));
        PlayBillingClient first = plugin.billingClient;
        plugin.onDestroy();
        plugin.purchase(invoke("{\"productId\":\"gold\"}"));
        // assertNotSame checks identity, so after onDestroy the second purchase must hold a
        // different client object.
        assertNotSame(first, plugin.billingClient);
        // outcome() returns the oldest queued entry, so when both purchases have settled this
        // reads the one that settled first.
        assertEquals("reject purchase cancelled", outcome());
    }

    @Test
    public void failedSetupRejectsAndLostConnectionClearsConnected() throws Exception {
        plugin.pendingInvoke = invoke("{}");
        plugin.connected = true;
        // A null launcher is enough here, because a nonzero response code rejects without calling
        // launch and a disconnect touches only connected.
        BillingSetupListener listener = new BillingSetupListener(8, plugin, null);
        // Response code 3 is nonzero, so the rejection carries the debug message after the fixed
        // prefix.
        listener.onBillingSetupFinished(new PlayBillingResult(3, "unavailable"));
        assertEquals("reject billing setup failed: unavailable", outcome());
        listener.onBillingServiceDisconnected();
        assertFalse(plugin.connected);
    }

    @Test
    public void openUrlStartsAViewIntent() throws Exception {
        plugin.openUrl(invoke("{\"url\":\"https://example.com/pay\"}"));
        assertEquals("resolve {}", outcome());
        // Robolectric records the started Intent instead of opening it, so the test can check its
        // action, data and flags.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/pay", started.getDataString());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        plugin.openUrl(invoke("{\"url\":\"\"}"));
        assertEquals("reject url is required", outcome());
    }

    @Test
    public void wechatPayWithoutWeChatRejects() throws Exception {
        // With partnerId and other fields missing and a blank sign, the call rejects as invalid
        // args.
        plugin.wechatPay(invoke("{\"appId\":\"wx1\",\"prepayId\":\"p1\",\"sign\":\" \"}"));
        assertEquals("reject invalid wechat pay args", outcome());
        plugin.wechatPay(invoke("{\"appId\":\"wx1\",\"partnerId\":\"m1\",\"prepayId\":\"p1\","
                + "\"packageValue\":\"Sign=WXPay\",\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"sign\":\"s\"}"));
        assertEquals("reject wechat app not installed or sendReq failed", outcome());
        // After the failed send, no Invoke remains parked for WXPayEntryActivity to settle.
        assertNull(WechatPayState.pendingInvoke);
    }

    @Test
    public void alipayPaySettlesByResultStatus() throws Exception {
        // The outcome follows resultStatus: 9000 resolves, 4000 rejects with the status appended,
        // and the reset 6001 answer rejects as cancelled.
        plugin.alipayPay(invoke("{\"orderString\":\"\"}"));
        assertEquals("reject orderString is required", outcome());
        plugin.alipayPay(invoke("{\"orderString\":\"order=1\"}"));
        assertEquals("reject purchase cancelled", outcome());
        PayTask.answer = Map.of("resultStatus", "9000");
        plugin.alipayPay(invoke("{\"orderString\":\"order=1\"}"));
        assertEquals("resolve {}", outcome());
        PayTask.answer = Map.of("resultStatus", "4000");
        plugin.alipayPay(invoke("{\"orderString\":\"order=1\"}"));
        assertEquals("reject alipay failed: 4000", outcome());
    }

    /** Sends WeChat's answer the way WeChat does and starts the activity with it. */
    private ActivityController<WXPayEntryActivity> answer(int errCode, String errStr) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        Bundle bundle = new Bundle();
        // toBundle stores errCode and errStr in the bundle that travels with the message.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        // The message targets the app's own WXPayEntryActivity by its package-qualified class
        // name.
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(activity, args));
        // send starts an activity from the test activity, so the Intent is taken from the shadow's
        // started list and used to build the entry activity.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, sent).create();
    }

    @Test
    public void wxPayEntrySettlesTheParkedInvoke() throws Exception {
        WechatPayState.pendingInvoke = invoke("{}");
        // errCode 0 resolves the parked Invoke, and the entry activity is finishing once create
        // has handled the answer.
        assertTrue(answer(0, null).get().isFinishing());
        assertEquals("resolve {}", outcome());
        WechatPayState.pendingInvoke = invoke("{}");
        answer(-2, null);
        assertEquals("reject purchase cancelled", outcome());
        WechatPayState.pendingInvoke = invoke("{}");
        // With an empty errStr, the rejection carries only the code.
        answer(-1, "");
        assertEquals("reject wechat pay failed: -1", outcome());
        // An answer that arrives after the parked Invoke has settled still finishes the activity
        // and adds no outcome; poll without a timeout returns null at once on an empty queue.
        assertTrue(answer(-1, "again").get().isFinishing());
        assertNull(outcomes.poll());
    }
}
