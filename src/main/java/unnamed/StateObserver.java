/*
 * Lets callers ask whether an ObservedState is active and report its changes, including whether to
 * deactivate.
 */
package unnamed;

public interface StateObserver {

    boolean isActive(ObservedState state);

    void notifyChanged(
            ObservedState state, boolean shouldDeactivate);
}
