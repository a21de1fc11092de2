/* Writer collecting its text in pooled TextSegments. */
package unnamed;

public final class SegmentedWriter extends java.io.Writer {
  public final TextSegments buffer;
  public SegmentedWriter(java.util.Queue<char[]> pool) { buffer = new TextSegments(pool); }
  /**
   * Every written char is appended to the segments; the text is read back through
   * buffer.contentsAsString.
   */
  @Override public void write(char[] c, int off, int len) { buffer.append(c, off, len); }
  /**
   * flush and close do nothing, so the segments stay readable after close until releaseBuffers.
   */
  @Override public void flush() {}
  @Override public void close() {}
}
