/*
 * Receives WeChat's answer to a payment and settles the Invoke that wechatPay left in
 * WechatPayState. onCreate and onNewIntent each build an API with the saved appId and pass the
 * current intent to handleIntent, with this activity as the handler that gets onResp. onResp takes
 * the pending invoke out of the shared state before settling it, and finishes the activity after
 * any response.
 */
package com.velrenix.mingyu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.StringChecks;
import unnamed.TextFormat;
import unnamed.WechatPayState;

public final class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WXAPIFactory.createWXAPI(this, WechatPayState.appId, false).handleIntent(getIntent(), this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the newest intent rather than the one that first
        // started the activity.
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, WechatPayState.appId, false).handleIntent(intent, this);
    }

    @Override
    public final void onReq(BaseReq baseReq) {
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        if (baseResp instanceof PayResp) {
            PayResp resp = (PayResp) baseResp;
            int errCode = resp.errCode;
            String errStr = resp.errStr;
            Invoke invoke = WechatPayState.pendingInvoke;
            if (invoke != null) {
                // Cleared before settling, so a repeated answer finds no invoke and only finishes.
                WechatPayState.pendingInvoke = null;
                if (errCode == BaseResp.ErrCode.ERR_OK) {
                    invoke.resolve(new JSObject());
                } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    invoke.reject("purchase cancelled");
                } else {
                    // A blank errStr counts as missing. For example, errCode -1 with errStr "" is
                    // rejected with TextFormat.withPrefix(-1, "wechat pay failed: ").
                    if (errStr != null) {
                        if (StringChecks.isBlank(errStr)) errStr = null;
                    }
                    if (errStr == null) {
                        errStr = TextFormat.withPrefix(errCode, "wechat pay failed: ");
                    }
                    invoke.reject(errStr);
                }
            }
        }
        // Reached for non-pay responses too, so the activity closes after any answer.
        finish();
    }
}
