/* Context for DataNode.writeTo; empty. */
package unnamed;

public final class SerializerContext {}
