/* Result telling the caller that a call suspended instead of finishing. */
package unnamed;

public enum SuspendMarker {
    COROUTINE_SUSPENDED
}
