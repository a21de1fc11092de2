/*
 * The app's webview, known to the Tauri core by its id.
 */
package com.velrenix.mingyu;

import android.content.Context;
import android.webkit.WebView;

public final class RustWebView extends WebView {
    private final String id;

    public RustWebView(Context context, String id) {
        super(context);
        this.id = id;
    }

    public final String getWebviewId() {
        return id;
    }
}
