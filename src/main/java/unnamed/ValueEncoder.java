/* Writes a value into a target. */
package unnamed;

public interface ValueEncoder {
  void encode(Object value, Object target) throws java.io.IOException;
}
