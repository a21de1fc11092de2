/* The context without elements. */
package unnamed;

import java.util.Map;

public final class EmptyContext extends ExecutionContext {
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
        // Map.of() gives an immutable empty map, so plus with this context on either side returns
        // the other operand itself.
        super(Map.of());
    }
}
