/*
 * Fold step that turns true once an element must be copied on a context switch; none needs it here.
 */
package unnamed;

public final class ContextFoldOp {
    /** arity is the number of arguments of apply (2); nothing reads it. */
    public ContextFoldOp(int arity) {
    }

    public Object apply(Object copyNeeded, Object element) {
        return copyNeeded;
    }
}
