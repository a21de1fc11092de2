/* IOException raised while producing output. */
package unnamed;

public class ProcessingException extends java.io.IOException {
  public ProcessingException(Throwable cause) { super(cause); }
}
