/*
 * Holds the productId argument that purchase rejects when blank.
 */
package com.velrenix.mingyu.billing;

import app.tauri.annotation.InvokeArg;

@InvokeArg
public final class PurchaseArgs {
    private String productId = "";

    public final String getProductId() {
        return productId;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }
}
