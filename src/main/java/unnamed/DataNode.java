/* Value that writes itself as JSON; the int is unused. */
package unnamed;

public abstract class DataNode {
  public DataNode(int unused) {}
  public abstract NodeOptions getDefaultOptions();
  public abstract void writeTo(OutputGenerator g, SerializerContext provider);
}
