/* Input of a ValueConverter; empty. */
package unnamed;

public final class InputReader {}
