/*
 * Told when an event has been scheduled; nothing in this code answers it yet.
 */
package unnamed;

public interface ScheduleCallback {
}
