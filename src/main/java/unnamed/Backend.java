/*
 * A transport backend that EventDispatcher can look up by name.
 */
package unnamed;

public interface Backend {
}
