/* Throws the exceptions checks report. */
package unnamed;

public final class Errors {
  public static void nullPointer(String message) { throw new NullPointerException(message); }
}
