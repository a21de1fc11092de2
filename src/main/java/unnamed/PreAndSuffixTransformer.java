/*
 * Text transformer that places its input between a fixed prefix and suffix; for prefix "<" and
 * suffix ">", the input "a" becomes "<a>".
 */
package unnamed;

public final class PreAndSuffixTransformer extends TextTransformer {

    public final String prefix;
    public final String suffix;

    public PreAndSuffixTransformer(String prefix, String suffix) {
        super(0);
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public final String transform(String input) {
        // String concatenation turns a null prefix, input or suffix into the text null.
        return prefix + input + suffix;
    }

    @Override
    public final String toString() {
        return "[PreAndSuffixTransformer('" + prefix + "','" + suffix + "')]";
    }
}
