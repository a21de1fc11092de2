/* Future from DelegatingExecutorService.submit. */
package unnamed;

public interface TrackedFuture<V> extends java.util.concurrent.Future<V> {}
