/*
 * Collects the upstream in the flow's context into a buffer (-3, -2: 64 values) under the flow's
 * overflow policy, then emits what the buffer holds downstream in order.
 */
package unnamed;

public final class ProduceBlock {
    private final ValueCollector collector;
    private final BufferedFlow flow;

    /** completion and arity (null, 0) are not needed in this synchronous model. */
    public ProduceBlock(ValueCollector collector, BufferedFlow flow, Resumable completion, int arity) {
        this.collector = collector;
        this.flow = flow;
    }

    public Object invoke(FlowScope scope, Resumable completion) {
        ExecutionContext produceContext = scope.context.plus(flow.context);
        int size = flow.capacity < 0 ? 64 : Math.max(flow.capacity, 1);
        SendingCollector buffer = new SendingCollector(collector, completion, size,
                flow.onBufferOverflow);
        flow.collectTo(buffer, () -> produceContext);
        return buffer.flush();
    }
}
