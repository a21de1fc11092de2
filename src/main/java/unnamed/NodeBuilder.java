/* Builder of a NamedValueNode; empty. */
package unnamed;

public final class NodeBuilder {}
