/* Passes each value on to the downstream collector with the caller's context. */
package unnamed;

public final class UndispatchedCollector implements ValueCollector {
    private final ValueCollector downstream;
    private final ExecutionContext context;

    public UndispatchedCollector(ValueCollector downstream, ExecutionContext context) {
        this.downstream = downstream;
        this.context = context;
    }

    @Override
    public Object emit(Object value, Resumable continuation) {
        return downstream.emit(value, () -> context);
    }
}
