/*
 * Runs one of six jobs chosen by kind, with inputs held in first, second and third whose types
 * depend on kind. Kind 0 runs an Alipay payment and settles an Invoke, 1 hands an event to a named
 * transport backend, 2 loads a font configuration on a given executor, 3 calls
 * EnhancedIntentService.handleAndComplete, and 4 passes an IPC message to Rust.ipc. Any other kind
 * loads a URL in a webview. Each case casts its three objects, so wrong inputs fail with
 * ClassCastException when run.
 */
package unnamed;

import android.content.Intent;

import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;

import com.alipay.sdk.app.PayTask;
import com.google.firebase.messaging.EnhancedIntentService;
import com.velrenix.mingyu.Ipc;
import com.velrenix.mingyu.Rust;
import com.velrenix.mingyu.RustWebView;
import com.velrenix.mingyu.billing.AlipayPayArgs;
import com.velrenix.mingyu.billing.BillingPlugin;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

/**
 * Runnable whose work is chosen by {@link #kind}; the three objects are its inputs.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final ScheduleCallback callback;

    /**
     * Always builds the event job, kind 1, with the dispatcher, target and event as first, second
     * and third; callback is told the outcome when it runs.
     */
    public TaskRunnable(EventDispatcher first, TransportTarget second, ScheduleCallback callback, EventRecord third) {
        kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    BillingPlugin plugin = (BillingPlugin) this.first;
                    AlipayPayArgs args = (AlipayPayArgs) this.second;
                    Invoke invoke = (Invoke) this.third;
                    try {
                        // The resultStatus string in the map returned by payV2 decides how invoke
                        // is settled below.
                        Map map = new PayTask(plugin.activity).payV2(args.getOrderString(), true);
                        String status = (String) map.get("resultStatus");
                        // "9000" means paid, "6001" means cancelled
                        if (Equality.areEqual(status, "9000")) {
                            invoke.resolve(new JSObject());
                        } else if (Equality.areEqual(status, "6001")) {
                            invoke.reject("purchase cancelled");
                        } else {
                            String memo = (String) map.get("memo");
                            // Other statuses reject with memo when present; otherwise, for
                            // example, status 4000 with no memo rejects with "alipay failed:
                            // 4000".
                            invoke.reject(memo == null ? "alipay failed: " + status : memo);
                        }
                    } catch (Exception e) {
                        String message = e.getMessage();
                        // Any exception in the block also rejects, with its message or a fixed
                        // fallback when the message is null.
                        invoke.reject(message == null ? "alipay pay failed" : message);
                    }
                    return;
                }
            case 1:
                {
                    EventDispatcher dispatcher = (EventDispatcher) this.first;
                    TransportTarget target = (TransportTarget) this.second;
                    String backendName = target.backendName;
                    EventRecord event = (EventRecord) this.third;
                    Logger logger = EventDispatcher.LOGGER;
                    try {
                        // Backends are looked up by the target's name; an unknown name is logged
                        // and handed to the callback as a failure, and the event goes no further.
                        Backend backend = dispatcher.backends.get(backendName);
                        if (backend == null) {
                            String s = "Transport backend '" + backendName + "' is not registered";
                            logger.warning(s);
                            callback.onScheduled(new IllegalArgumentException(s));
                        } else {
                            EventRecord decorated = ((DefaultBackend) backend).decorate(event);
                            // The backend decorates the event first, and the decorated event is
                            // persisted through guard.runCritical with a PersistEventTask.
                            dispatcher.guard.runCritical(new PersistEventTask(dispatcher, target, decorated, 0));
                            callback.onScheduled(null);
                        }
                    } catch (Exception e) {
                        // Failures in lookup, decoration or scheduling are logged and handed to
                        // the callback, not rethrown.
                        logger.warning("Error scheduling event " + e.getMessage());
                        callback.onScheduled(e);
                    }
                    return;
                }
            case 2:
                {
                    DeferredLoader loader = (DeferredLoader) this.first;
                    LoadCallback callback = (LoadCallback) this.second;
                    ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
                    try {
                        FontConfig config = FontConfigFactory.create(loader.context);
                        if (config == null) {
                            // A missing configuration is turned into an exception so that the
                            // catch below reports it through onFailed.
                            throw new RuntimeException("EmojiCompat font provider not available on this device.");
                        }
                        FontMetadataLoader metadataLoader = config.loader;
                        // The executor is set under the loader's lock before load is called, so
                        // code taking that lock sees it.
                        synchronized (metadataLoader.lock) {
                            metadataLoader.executor = executor;
                        }
                        config.loader.load(new LoadCallbackBridge(callback, executor));
                    } catch (Throwable e) {
                        // On any failure the callback is told and the executor is shut down here.
                        callback.onFailed(e);
                        executor.shutdown();
                    }
                    return;
                }
            case 3:
                EnhancedIntentService.handleAndComplete((EnhancedIntentService) this.first, (Intent) this.second, (TaskSource) this.third);
                return;
            case 4:
                {
                    Ipc ipc = (Ipc) this.first;
                    String source = (String) this.second;
                    String payload = (String) this.third;
                    // The message goes to Rust.ipc tagged with ipc.client.getWebviewId(), together
                    // with its source and payload.
                    Rust.ipc(ipc.client.getWebviewId(), source, payload);
                    return;
                }
            default:
                {
                    // Every kind other than 0 to 4 ends here and loads url with the given headers.
                    RustWebView webView = (RustWebView) this.first;
                    String url = (String) this.second;
                    Map headers = (Map) this.third;
                    webView.loadUrl(url, headers);
                    return;
                }
        }
    }

    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = null;
    }
}
