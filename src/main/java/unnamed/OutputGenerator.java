/* Writes JSON text to a Writer; write errors become UncheckedIOException. */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

public final class OutputGenerator {
  public final Writer out;
  public boolean comma; // a comma goes before the next item
  public OutputGenerator(Writer out) { this.out = out; }
  /**
   * The opening brace takes a comma if one is pending, then clears the flag so the first field
   * name gets none.
   */
  public void writeStartObject() { value("{"); comma = false; }
  /**
   * The closing brace never takes a comma; setting the flag afterwards separates this object from
   * any value written next.
   */
  public void writeEndObject() { write("}"); comma = true; }
  /**
   * The colon is written with the name and the flag is cleared, so writeFieldName("a") followed by
   * writeNumber(1) gives "a":1 with no comma between them.
   */
  public void writeFieldName(String name) { value(quote(name) + ":"); comma = false; }
  public void writeString(String text) { value(quote(text)); }
  public void writeNumber(long number) { value(Long.toString(number)); }
  public void close() throws IOException { out.close(); }
  private void value(String text) { write(comma ? "," + text : text); comma = true; }
  private void write(String text) {
    try {
      out.write(text);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
  private static String quote(String text) {
    StringBuilder b = new StringBuilder("\"");
    for (char c : text.toCharArray()) {
      if (c == '"' || c == '\\') b.append('\\').append(c);
      else if (c < 32) b.append(String.format("\\u%04x", (int) c));
      else b.append(c);
    }
    return b.append('"').toString();
  }
}
