/* Holds the shared NodeWriter. */
package unnamed;

public final class NodeWriters {
  public static final NodeWriter WRITER = new NodeWriter();
}
