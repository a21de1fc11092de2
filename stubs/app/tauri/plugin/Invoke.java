/*
 * Stand-in for Tauri's Android plug-in API (not served): one webview call. argsJson is the
 * command's JSON argument text, argsMapper its argument mapper; resolve and reject hand the outcome
 * ("resolve" or "reject" with the JSON result or the message) to the host that made the call.
 */
package app.tauri.plugin;

import java.util.function.BiConsumer;

public class Invoke {
    public final String argsJson;
    public final ArgumentMapper argsMapper = new ArgumentMapper();
    private final BiConsumer<String, String> host;

    public Invoke(String args, BiConsumer<String, String> host) {
        this.argsJson = args;
        this.host = host;
    }

    public void resolve(JSObject data) {
        host.accept("resolve", data.toString());
    }

    public void reject(String message) {
        host.accept("reject", message);
    }
}
