/*
 * Stand-in for Alipay's PayTask (Alipay SDK, not served): every payment answers as cancelled by
 * the user ("6001"). Only tests set answer, to have payV2 return another result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public final class PayTask {
    public static Map<String, String> answer = Map.of("resultStatus", "6001", "memo", "user cancelled");

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderString, boolean showLoading) {
        return answer;
    }
}
