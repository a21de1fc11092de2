/*
 * Runs tasks one at a time under a single lock.
 */
package unnamed;

public final class CriticalGuard {
    private final Object lock = new Object();

    public final void runCritical(Runnable task) {
        synchronized (lock) {
            task.run();
        }
    }
}
