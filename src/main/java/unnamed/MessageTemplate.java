/* Default message of a RawLayoutInfo; empty. */
package unnamed;

public final class MessageTemplate {}
