/*
 * Puts a prefix before a value's text, e.g. withPrefix(-1, "wechat pay failed: ").
 */
package unnamed;

public final class TextFormat {
    public static String withPrefix(Object value, String prefix) {
        return prefix + value;
    }
}
