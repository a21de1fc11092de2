/* Task DelegatingExecutorService runs per submit. */
package unnamed;

import java.util.concurrent.FutureTask;

public final class TrackedFutureTask<V> extends FutureTask<V> implements TrackedFuture<V> {
  /**
   * FutureTask runs the callable once when run is called and keeps its result or exception for
   * get.
   */
  public TrackedFutureTask(java.util.concurrent.Callable<V> callable) { super(callable); }
}
