/*
 * Stand-in for the Tauri core behind JNI (a native library, not served): prints each IPC message
 * that reaches it as one line.
 */
package com.velrenix.mingyu;

public final class Rust {
    public static void ipc(String webviewId, String url, String message) {
        System.out.println("ipc " + webviewId + " " + url + " " + message);
    }
}
