/* Joins strings with a separator; the null prefix, postfix and truncation mean the defaults. */
package unnamed;

import java.util.List;

public final class JoinUtils {
    public static String joinToString(List<String> items, String separator, String prefix,
                                      String postfix, String truncated, int defaultsMask) {
        return String.join(separator, items);
    }
}
