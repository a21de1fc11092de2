/*
 * Holds the constant NO_FLAGS, the zero flag value; being abstract, the class cannot be
 * instantiated.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public abstract class FlagDefaults {

    public static final int NO_FLAGS = 0;

    static {
        Map map = Collections.EMPTY_MAP;
    }
}
