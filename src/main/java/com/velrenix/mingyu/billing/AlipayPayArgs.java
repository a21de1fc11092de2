/*
 * Holds the Alipay order string that the alipayPay command reads and rejects when blank.
 */
package com.velrenix.mingyu.billing;

import app.tauri.annotation.InvokeArg;

@InvokeArg
public final class AlipayPayArgs {
    private String orderString = "";

    public final String getOrderString() {
        return orderString;
    }

    public final void setOrderString(String orderString) {
        this.orderString = orderString;
    }
}
