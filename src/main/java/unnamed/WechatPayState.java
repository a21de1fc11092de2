/*
 * Shared between wechatPay and WXPayEntryActivity: the app id of the last WeChat payment and the
 * Invoke that waits for WeChat's answer.
 */
package unnamed;

import app.tauri.plugin.Invoke;

public final class WechatPayState {
    public static String appId;
    public static Invoke pendingInvoke;
}
