/*
 * Wraps another ExecutorService: execute and all lifecycle calls go straight to it, while the
 * submit methods go through AbstractExecutorService. That path builds each task with newTaskFor as
 * a TrackedFutureTask and hands it to execute, and the submit overrides cast the returned future
 * to TrackedFuture. close shuts down and waits for termination as AutoCloseable requires, but
 * leaves the common pool running.
 */
package unnamed;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("JdkObsolete")
public class DelegatingExecutorService extends AbstractExecutorService
        implements AutoCloseable, ExecutorService {
    /**
     * The constructor rejects null with a NullPointerException, so every call here always has a
     * delegate.
     */
    public final ExecutorService delegate;

    public DelegatingExecutorService(ExecutorService delegate) {
        Objects.requireNonNull(delegate);
        this.delegate = delegate;
    }

    @Override
    public final void execute(Runnable command) {
        delegate.execute(command);
    }

    @Override
    public final void shutdown() {
        delegate.shutdown();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        return delegate.shutdownNow();
    }

    @Override
    public final boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit)
            throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }

    @Override
    public final Future<?> submit(Runnable task) {
        // AbstractExecutorService.submit creates the task through newTaskFor below, so the future
        // returned here is the TrackedFutureTask built there.
        return (TrackedFuture) super.submit(task);
    }

    @Override
    public final <T> Future<T> submit(Runnable task, T result) {
        return (TrackedFuture) super.submit(task, result);
    }

    @Override
    public final <T> Future<T> submit(Callable<T> task) {
        return (TrackedFuture) super.submit(task);
    }

    @Override
    public final <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        // The Runnable and its result are adapted into a Callable, so both submit forms produce
        // the same task type.
        return new TrackedFutureTask(Executors.callable(runnable, value));
    }

    @Override
    public final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new TrackedFutureTask(callable);
    }

    @Override
    public final String toString() {
        return super.toString() + "[" + delegate + "]";
    }

    /**
     * Shuts down and waits for termination; if interrupted while waiting,
     * stops all tasks once and restores the interrupt flag at the end.
     * Does nothing for the common pool.
     */
    @Override
    public final void close() {
        // The common pool ignores shutdown, so it is left alone and close returns at once.
        if (delegate != ForkJoinPool.commonPool()) {
            boolean terminated = isTerminated();
            if (!terminated) {
                shutdown();
                boolean interrupted = false;
                while (!terminated) {
                    try {
                        // Waits in day-long slices, and the loop repeats until termination, so
                        // close returns only after the delegate has terminated.
                        terminated = awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        // Only the first interrupt triggers shutdownNow; later interrupts just
                        // keep waiting.
                        if (!interrupted) {
                            shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
