/*
 * Holds the constant NO_FLAGS, the zero flag value; being abstract, the class cannot be
 * instantiated.
 */
package unnamed;

public abstract class FlagDefaults {

    public static final int NO_FLAGS = 0;
}
