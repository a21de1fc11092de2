/*
 * The IPC channel of one webview: messages from its page go to the Tauri core tagged with its id.
 */
package com.velrenix.mingyu;

public final class Ipc {
    public final RustWebView client;

    public Ipc(RustWebView client) {
        this.client = client;
    }
}
