/*
 * Blank test for command arguments: null, empty and whitespace-only strings are blank.
 */
package unnamed;

public final class StringChecks {
    public static boolean isBlank(String text) {
        return text == null || text.isBlank();
    }
}
