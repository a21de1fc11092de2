/*
 * Receives the outcome of a deferred load: the loaded font's bytes or the failure. Also counts the
 * thread-bound elements of an ExecutionContext for BufferedFlow's context switch.
 */
package unnamed;

public abstract class LoadCallback {
    public abstract void onLoaded(byte[] font);

    public abstract void onFailed(Throwable error);

    public static Object countThreadContext(ExecutionContext context) {
        return 0;
    }
}
