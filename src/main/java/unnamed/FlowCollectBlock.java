/* The block run after a context switch: collects the flow's upstream into the collector. */
package unnamed;

public final class FlowCollectBlock {
    private final BufferedFlow flow;

    /** completion and arity (null, 1) are not needed in this synchronous model. */
    public FlowCollectBlock(BufferedFlow flow, Resumable completion, int arity) {
        this.flow = flow;
    }

    public Object invoke(ValueCollector collector, Resumable continuation) {
        return flow.collectTo(collector, continuation);
    }
}
