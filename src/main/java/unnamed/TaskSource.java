/*
 * A result that is set once by the code that produces it; waiters read it as a future.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public final class TaskSource extends CompletableFuture<Object> {
    public final void setResult(Object result) {
        complete(result);
    }
}
