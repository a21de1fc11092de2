/*
 * collect has a shortcut only for capacity -3. If adding this context to the caller's leaves it
 * unchanged, it collects upstream in place; if only the interceptor matches, it switches context
 * without dispatch. Otherwise it starts a ProduceBlock in a FlowScope. fuse folds a further
 * request into a new BufferedFlow over the same upstream and returns this when nothing changes.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Flow that collects an upstream flow with its own context, buffer capacity
 * and buffer overflow policy.
 */
public final class BufferedFlow implements FusibleSource {
    public final ExecutionContext context;
    public final int capacity;
    public final OverflowPolicy onBufferOverflow;
    public final FlowSource upstream;

    public BufferedFlow(FlowSource flow, ExecutionContext ctx, int bufferCapacity,
                        OverflowPolicy overflow) {
        context = ctx;
        capacity = bufferCapacity;
        onBufferOverflow = overflow;
        upstream = flow;
    }

    @Override
    public final Object collect(ValueCollector collector, Resumable continuation) {
        // Only capacity -3 can skip the ProduceBlock path; -2 or a real size always goes straight
        // to it.
        if (capacity == -3) {
            ExecutionContext callerContext = continuation.getContext();
            ExecutionContext coroutineContext;
            // A fold with ContextFoldOp(2), starting from false, picks how the contexts combine:
            // false uses plain plus, true uses ContextMerger.merge.
            if (!(Boolean) context.fold(Boolean.FALSE, new ContextFoldOp(2))) {
                coroutineContext = callerContext.plus(context);
            } else {
                coroutineContext = ContextMerger.merge(callerContext, context, false);
            }

            // The combined context equals the caller's, so no switch is needed, and any result
            // other than the suspend marker becomes UnitValue.
            if (Equality.areEqual(coroutineContext, callerContext)) {
                Object result = collectTo(collector, continuation);
                if (result == SuspendMarker.COROUTINE_SUSPENDED) {
                    return result;
                } else {
                    return UnitValue.INSTANCE;
                }
            } else {
                InterceptorKey key = InterceptorKey.KEY;
                // Same interceptor but different context: the collector is wrapped with the
                // caller's context unless it is a SendingCollector, and the block runs in the new
                // context without dispatch.
                if (Equality.areEqual(coroutineContext.get(key), callerContext.get(key))) {
                    if (!(collector instanceof SendingCollector))
                        collector = new UndispatchedCollector(collector, callerContext);
                    FlowCollectBlock block = new FlowCollectBlock(this, null, 1);
                    Object result = ContextSwitch.withContextUndispatched(coroutineContext, collector,
                            LoadCallback.countThreadContext(coroutineContext), block, continuation);
                    if (result == SuspendMarker.COROUTINE_SUSPENDED) {
                        return result;
                    } else {
                        return UnitValue.INSTANCE;
                    }
                }
            }
        }
        // Reached for any capacity other than -3, and when the interceptors differ.
        ProduceBlock produceBlock = new ProduceBlock(collector, this, null, 0);
        FlowScope scope = new FlowScope(continuation.getContext(), continuation);
        Object result = UndispatchedStart.startOrReturn(scope, scope, produceBlock);
        // Together the two checks pass the suspend marker through and turn every other result into
        // UnitValue.
        if (result != SuspendMarker.COROUTINE_SUSPENDED) {
            result = UnitValue.INSTANCE;
        }
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;

    }


    @Override
    public final FlowSource fuse(ExecutionContext newContext, int requestedCapacity, OverflowPolicy
            overflow) {
        ExecutionContext combined = newContext.plus(context);
        int current = capacity;
        OverflowPolicy currentOverflow = onBufferOverflow;
        // Only a SUSPEND request lets capacities combine; any other policy replaces this flow's
        // policy and keeps the requested capacity as it is.
        if (overflow == OverflowPolicy.SUSPEND) {
            overflow = currentOverflow;
            // Special capacities -3 and -2 give way to the other value;
            // two real capacities add up, capped at Integer.MAX_VALUE.
            if (current != -3) {
                if (requestedCapacity != -3) {
                    if (current != -2) {
                        if (requestedCapacity == -2) {
                            requestedCapacity = current;
                        } else {
                            // Two real sizes add, so 64 and 16 give 80; Integer.MAX_VALUE plus 1
                            // wraps negative and is capped back to Integer.MAX_VALUE.
                            requestedCapacity += current;
                            if (requestedCapacity < 0) {
                                requestedCapacity = Integer.MAX_VALUE;
                            }
                        }
                    }
                } else {
                    requestedCapacity = current;
                }
            }
        }
        // When context, capacity and policy are all unchanged, this same flow is returned instead
        // of a new wrapper.
        if (Equality.areEqual(combined, context) && requestedCapacity == current && overflow == currentOverflow)
            return this;
        return new BufferedFlow(upstream, combined, requestedCapacity, overflow);
    }

    public final String describeFields() {
        ArrayList<String> fields = new ArrayList<>(4);

        StringBuilder builder = new StringBuilder();
        // Default settings are left out: the empty context, capacity -3 and SUSPEND; capacity 64
        // with otherwise default settings prints BufferedFlow[capacity=64].
        if (context != EmptyContext.INSTANCE) {
            fields.add("context=" + context);
        }
        if (capacity != -3)
            fields.add("capacity=" + capacity);
        if (onBufferOverflow != OverflowPolicy.SUSPEND)
            fields.add("onBufferOverflow=" + onBufferOverflow);
        builder.append(getClass().getSimpleName());
        builder.append('[');

        builder.append(JoinUtils.joinToString(fields, ", ", null, null, null, 62));

        builder.append(']');

        return builder.toString();
    }

    public final Object collectTo(ValueCollector collector, Resumable continuation) {
        // The suspend marker passes through so the caller can suspend; anything else becomes
        // UnitValue.
        Object obj = upstream.collect(collector, continuation);
        if (obj == SuspendMarker.COROUTINE_SUSPENDED) {
            return obj;
        }
        return UnitValue.INSTANCE;
    }


    @Override
    public final String toString() {
        // For example, an upstream that prints as src, with capacity 8, gives "src ->
        // BufferedFlow[capacity=8]".
        return upstream + " -> " + describeFields();
    }
}
