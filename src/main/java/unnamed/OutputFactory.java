/* Owns the shared pool of char buffers. */
package unnamed;

import java.util.Queue;

public final class OutputFactory {
  public final Queue<char[]> pool = new java.util.concurrent.ConcurrentLinkedQueue<>();
  public Queue<char[]> bufferPool() { return pool; }
}
