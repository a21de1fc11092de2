/*
 * Told when an event has been scheduled: with null on success, or with the failure.
 */
package unnamed;

public interface ScheduleCallback {
    void onScheduled(Exception failure);
}
