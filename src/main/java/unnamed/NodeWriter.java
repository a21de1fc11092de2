/* Writes a wrapped DataNode to a generator, then closes it. */
package unnamed;

import java.io.IOException;

public final class NodeWriter {
  public final OutputFactory factory = new OutputFactory();
  public OutputGenerator createGenerator(java.io.Writer out) { return new OutputGenerator(out); }
  public void writeValueAndClose(OutputGenerator g, SerializableWrapper w) throws IOException {
    w.node.writeTo(g, new SerializerContext());
    g.close();
  }
}
