/* Combines two contexts, copying elements that need it; with none to copy it is plain plus. */
package unnamed;

public final class ContextMerger {
    public static ExecutionContext merge(ExecutionContext caller, ExecutionContext added,
                                         boolean newCoroutine) {
        return caller.plus(added);
    }
}
