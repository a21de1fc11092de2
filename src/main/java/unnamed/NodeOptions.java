/* Default options of a DataNode; empty. */
package unnamed;

public final class NodeOptions {}
