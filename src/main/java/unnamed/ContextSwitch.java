/* Runs a block at once in another context; there are no thread-bound elements to save or restore. */
package unnamed;

public final class ContextSwitch {
    public static Object withContextUndispatched(ExecutionContext newContext, ValueCollector value,
                                                 Object countOfThreadContext, FlowCollectBlock block,
                                                 Resumable continuation) {
        return block.invoke(value, () -> newContext);
    }
}
