/* Event for an EventHandler; empty. */
package unnamed;

public final class EventData {}
