/* State a StateObserver watches; empty. */
package unnamed;

public final class ObservedState {}
