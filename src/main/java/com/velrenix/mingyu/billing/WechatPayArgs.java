/*
 * Holds the WeChat Pay arguments that wechatPay copies field by field into a PayReq. Every field
 * starts as an empty string rather than null. wechatPay rejects the call only when appId, prepayId
 * or sign is blank, so partnerId, packageValue, nonceStr and timeStamp can reach the request
 * empty.
 */
package com.velrenix.mingyu.billing;

import app.tauri.annotation.InvokeArg;

@InvokeArg
public final class WechatPayArgs {
    private String appId = "";
    private String partnerId = "";
    private String prepayId = "";
    private String packageValue = "";
    private String nonceStr = "";
    /**
     * Kept as a string and passed to PayReq.timeStamp unchanged.
     */
    private String timeStamp = "";
    private String sign = "";

    public final String getAppId() {
        return appId;
    }

    public final String getNonceStr() {
        return nonceStr;
    }

    public final String getPackageValue() {
        return packageValue;
    }

    public final String getPartnerId() {
        return partnerId;
    }

    public final String getPrepayId() {
        return prepayId;
    }

    public final String getSign() {
        return sign;
    }

    public final String getTimeStamp() {
        return timeStamp;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public final void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public final void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public final void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }

    public final void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
