/* Scope of a value stream: type, index, named value. */
package unnamed;

public abstract class StreamScope {
  public int type, index;
  public abstract String getName();
  public abstract Object getValue();
  public abstract void setValue(Object value);
}
