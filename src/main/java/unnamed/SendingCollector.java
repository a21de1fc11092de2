/*
 * Buffer of at most capacity values in front of a downstream collector. When full, SUSPEND hands the
 * buffered values downstream first, DROP_OLDEST drops the oldest and DROP_LATEST the new value.
 */
package unnamed;

import java.util.LinkedList;

public final class SendingCollector implements ValueCollector {
    private final LinkedList<Object> buffer = new LinkedList<>();
    private final ValueCollector downstream;
    private final Resumable downstreamContinuation;
    private final int capacity;
    private final OverflowPolicy overflow;

    public SendingCollector(ValueCollector downstream, Resumable downstreamContinuation,
                            int capacity, OverflowPolicy overflow) {
        this.downstream = downstream;
        this.downstreamContinuation = downstreamContinuation;
        this.capacity = capacity;
        this.overflow = overflow;
    }

    @Override
    public Object emit(Object value, Resumable continuation) {
        if (buffer.size() >= capacity) {
            if (overflow == OverflowPolicy.DROP_LATEST) {
                return UnitValue.INSTANCE;
            } else if (overflow == OverflowPolicy.DROP_OLDEST) {
                buffer.removeFirst();
            } else {
                flush();
            }
        }
        buffer.addLast(value);
        return UnitValue.INSTANCE;
    }

    /** Emits the buffered values downstream in order and empties the buffer. */
    public Object flush() {
        while (!buffer.isEmpty()) {
            downstream.emit(buffer.removeFirst(), downstreamContinuation);
        }
        return UnitValue.INSTANCE;
    }
}
