/* Wraps an IOException met while writing a value. */
package unnamed;

import java.io.IOException;

public final class MappingException extends ProcessingException {
  public MappingException(IOException cause) { super(cause); }
  public static MappingException fromIOException(IOException e) { return new MappingException(e); }
}
