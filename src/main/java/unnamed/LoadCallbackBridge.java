/*
 * Forwards a load's outcome to the callback, then shuts the load's executor down.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class LoadCallbackBridge extends LoadCallback {
    public final LoadCallback callback;
    public final ExecutorService executor;

    public LoadCallbackBridge(LoadCallback callback, ExecutorService executor) {
        this.callback = callback;
        this.executor = executor;
    }

    /**
     * The finally block shuts the executor down even when the callback throws; the callback's
     * exception still propagates afterwards.
     */
    @Override
    public final void onLoaded(byte[] font) {
        try {
            callback.onLoaded(font);
        } finally {
            // shutdown lets tasks already submitted finish and rejects any new submission to this
            // executor.
            executor.shutdown();
        }
    }

    @Override
    public final void onFailed(Throwable error) {
        try {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
