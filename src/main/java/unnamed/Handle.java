/* Handle of a ConfigHolder; empty. */
package unnamed;

public final class Handle {}
