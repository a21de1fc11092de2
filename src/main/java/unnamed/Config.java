/* Config of a ConfigHolder; empty. */
package unnamed;

public final class Config {}
