/*
 * Holds the url argument that openUrl rejects when blank.
 */
package com.velrenix.mingyu.billing;

import app.tauri.annotation.InvokeArg;

@InvokeArg
public final class OpenUrlArgs {
    private String url = "";

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
