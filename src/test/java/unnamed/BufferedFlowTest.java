/* Tests for BufferedFlow: each collect path, the fuse rules and toString. */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.OverflowPolicy.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class BufferedFlowTest {
    static final ExecutionContext EMPTY = EmptyContext.INSTANCE;
    /**
     * MAIN carries an interceptor under InterceptorKey.KEY and is the context the caller's
     * continuation reports, so tests can tell upstream contexts from downstream ones.
     */
    static final ExecutionContext MAIN = new ExecutionContext(Map.of(InterceptorKey.KEY, "main"));

    /**
     * Inner, not static, so it can read the test's Recorder: after emitting 1 to 5 through the
     * continuation it was given, it notes how many values had already reached out.
     */
    final class Source implements FlowSource {
        Resumable seen;
        int deliveredWhileRunning;

        public Object collect(ValueCollector collector, Resumable continuation) {
            seen = continuation;
            for (int i = 1; i <= 5; i++) {
                collector.emit(i, continuation);
            }
            // 5 here means every value reached the Recorder before collect returned, which shows
            // no buffer came between them.
            deliveredWhileRunning = out.values.size();
            return UnitValue.INSTANCE;
        }

        public String toString() {
            return "src";
        }
    }

    /**
     * Keeps each value together with the context of the continuation it arrived with, so tests can
     * check both order and where each emit ran.
     */
    static final class Recorder implements ValueCollector {
        final List<Object> values = new ArrayList<>();
        final List<ExecutionContext> contexts = new ArrayList<>();

        public Object emit(Object value, Resumable continuation) {
            values.add(value);
            contexts.add(continuation.getContext());
            return UnitValue.INSTANCE;
        }
    }

    final Source src = new Source();
    final Recorder out = new Recorder();
    final Resumable caller = () -> MAIN;

    Object collect(ExecutionContext context, int capacity, OverflowPolicy overflow) {
        return new BufferedFlow(src, context, capacity, overflow).collect(out, caller);
    }

    /**
     * The upstream is null because only the capacity and overflow policy of the flow that fuse
     * returns are checked.
     */
    static BufferedFlow fused(int capacity, int requested, OverflowPolicy overflow) {
        return (BufferedFlow) new BufferedFlow(null, EMPTY, capacity, SUSPEND)
                .fuse(EMPTY, requested, overflow);
    }

    @Test
    public void unchangedContextCollectsInPlace() {
        // With an unchanged context and capacity -3, the source is handed the caller's own
        // continuation, so it runs directly in the caller.
        assertSame(UnitValue.INSTANCE, collect(EMPTY, -3, SUSPEND));
        assertSame(caller, src.seen);
        assertEquals(List.of(1, 2, 3, 4, 5), out.values);
    }

    @Test
    public void sameInterceptorRunsUpstreamInNewContextAndEmitsInCallers() {
        ExecutionContext io = new ExecutionContext(Map.of("name", "io"));
        collect(io, -3, SUSPEND);
        // io has no interceptor key, so the upstream runs in MAIN plus io; all five values arrive
        // before the source returns and each one in MAIN.
        assertEquals(MAIN.plus(io), src.seen.getContext());
        assertEquals(5, src.deliveredWhileRunning);
        assertEquals(List.of(1, 2, 3, 4, 5), out.values);
        assertEquals(List.of(MAIN, MAIN, MAIN, MAIN, MAIN), out.contexts);
    }

    @Test
    public void suspendBufferDeliversEveryValueInOrder() {
        ExecutionContext io = new ExecutionContext(Map.of(InterceptorKey.KEY, "io"));
        // A different interceptor and a capacity of 2 with SUSPEND still give all five values in
        // order, the last one back in MAIN.
        collect(io, 2, SUSPEND);
        assertEquals("io", src.seen.getContext().get(InterceptorKey.KEY));
        assertEquals(List.of(1, 2, 3, 4, 5), out.values);
        assertEquals(MAIN, out.contexts.get(4));
    }

    @Test
    public void dropOldestKeepsNewest() {
        // Five values through a 2-slot buffer with DROP_OLDEST leave only the newest two, 4 and 5.
        collect(EMPTY, 2, DROP_OLDEST);
        assertEquals(List.of(4, 5), out.values);
    }

    @Test
    public void dropLatestKeepsFirst() {
        collect(EMPTY, 2, DROP_LATEST);
        assertEquals(List.of(1, 2), out.values);
    }

    @Test
    public void fuseAddsRealCapacitiesCappedAtMax() {
        // 64 plus 16 gives 80, while Integer.MAX_VALUE plus 1 would overflow an int and is held at
        // Integer.MAX_VALUE.
        assertEquals(80, fused(64, 16, SUSPEND).capacity);
        assertEquals(Integer.MAX_VALUE, fused(Integer.MAX_VALUE, 1, SUSPEND).capacity);
    }

    @Test
    public void fuseSpecialCapacitiesGiveWay() {
        // Capacities -3 and -2 yield to the other side's 16, and a requested -2 leaves the
        // existing 8.
        assertEquals(16, fused(-3, 16, SUSPEND).capacity);
        assertEquals(16, fused(-2, 16, SUSPEND).capacity);
        assertEquals(8, fused(8, -2, SUSPEND).capacity);
    }

    @Test
    public void fuseOtherPolicyReplaces() {
        // A policy other than SUSPEND takes over the requested capacity 4 instead of adding it to
        // 8.
        BufferedFlow flow = fused(8, 4, DROP_OLDEST);
        assertEquals(4, flow.capacity);
        assertSame(DROP_OLDEST, flow.onBufferOverflow);
    }

    @Test
    public void fuseUnchangedReturnsSameFlow() {
        BufferedFlow flow = new BufferedFlow(src, EMPTY, 8, SUSPEND);
        // Fusing with an empty context, capacity -3 and SUSPEND changes nothing, so the same
        // instance comes back.
        assertSame(flow, flow.fuse(EMPTY, -3, SUSPEND));
    }

    @Test
    public void toStringShowsUpstreamAndNonDefaultFields() {
        // The upstream's text comes first, and the EMPTY context and SUSPEND policy are left out
        // of the brackets.
        assertEquals("src -> BufferedFlow[capacity=8]",
                new BufferedFlow(src, EMPTY, 8, SUSPEND).toString());
    }
}
