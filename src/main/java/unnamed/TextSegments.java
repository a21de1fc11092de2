/* Text in char arrays from a pool; releaseBuffers gives them back. */
package unnamed;

import java.util.ArrayList;
import java.util.Queue;

public final class TextSegments {
  public final Queue<char[]> pool;
  public final ArrayList<char[]> segments = new ArrayList<>();
  public char[] last; // only the last segment may be part-filled
  public int used;
  public TextSegments(Queue<char[]> pool) { this.pool = pool; }
  public void append(char[] chars, int offset, int length) {
    for (int i = offset; i < offset + length; i++) {
      // A new segment is needed when none exists or the last is full; it is polled from the pool,
      // or else a new 1000-char array.
      if (last == null || used == last.length) {
        last = pool.poll();
        segments.add(last = last != null ? last : new char[1000]);
        used = 0;
      }
      last[used++] = chars[i];
    }
  }
  public String contentsAsString() {
    StringBuilder b = new StringBuilder();
    // Only the last segment is cut at used; e.g. 2500 chars written into fresh arrays are read as
    // 1000 + 1000 + 500.
    for (char[] s : segments) b.append(s, 0, s == last ? used : s.length);
    return b.toString();
  }
  /**
   * Arrays return to the pool with their old contents; with last set to null, the next append
   * starts a new segment and resets used.
   */
  public void releaseBuffers() {
    pool.addAll(segments);
    segments.clear();
    last = null;
  }
}
