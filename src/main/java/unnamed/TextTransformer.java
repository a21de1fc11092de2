/* Turns a string into another; the int is unused. */
package unnamed;

public abstract class TextTransformer {
  public TextTransformer(int unused) {}
  public abstract String transform(String input);
}
