/* Wraps a DataNode for a NodeWriter. */
package unnamed;

public final class SerializableWrapper {
  public final DataNode node;
  public SerializableWrapper(DataNode node) { this.node = node; }
}
