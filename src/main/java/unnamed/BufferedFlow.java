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
        int size = capacity;
        // Only capacity -3 can skip the ProduceBlock path; -2 or a real size always goes straight
        // to it.
        if (size == -3) {
            ExecutionContext callerContext = continuation.getContext();
            Boolean initial = Boolean.FALSE;
            ContextFoldOp foldOp = new ContextFoldOp(2);
            ExecutionContext ownContext = context;
            ExecutionContext coroutineContext;
            // A fold with ContextFoldOp(2), starting from false, picks how the contexts combine:
            // false uses plain plus, true uses ContextMerger.merge.
            if (!((Boolean) ownContext.fold(initial, foldOp)).booleanValue()) {
                coroutineContext = callerContext.plus(ownContext);
            } else {
                coroutineContext = ContextMerger.merge(callerContext, ownContext, false);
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
                    ExecutionContext currentContext = continuation.getContext();
                    if (!(collector instanceof SendingCollector))
                        collector = new UndispatchedCollector(collector, currentContext);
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
        Object localObject = UndispatchedStart.startOrReturn(scope, scope, produceBlock);
        // Together the two checks pass the suspend marker through and turn every other result into
        // UnitValue.
        if (localObject != SuspendMarker.COROUTINE_SUSPENDED) {
            localObject = UnitValue.INSTANCE;
        }
        if (localObject == SuspendMarker.COROUTINE_SUSPENDED) {
            return localObject;
        }
        return UnitValue.INSTANCE;

    }


    @Override
    public final FlowSource fuse(ExecutionContext newContext, int requestedCapacity, OverflowPolicy
            overflow) {
        ExecutionContext combined = newContext.plus(context);
        int current = capacity;
        OverflowPolicy currentOverflow = onBufferOverflow;
        OverflowPolicy suspend = OverflowPolicy.SUSPEND;
        // Only a SUSPEND request lets capacities combine; any other policy replaces this flow's
        // policy and keeps the requested capacity as it is.
        if (overflow == suspend) {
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
        if (Equality.areEqual(combined, context) && requestedCapacity == (current) && overflow == currentOverflow)
            return this;
        return new BufferedFlow(upstream, combined, requestedCapacity, overflow);
    }

    public final String describeFields() {
        ArrayList<String> arrayList = new ArrayList<>(4);

        EmptyContext empty = EmptyContext.INSTANCE;
        ExecutionContext ctx = context;
        StringBuilder stringBuffer = new StringBuilder();
        // Default settings are left out: the empty context, capacity -3 and SUSPEND; capacity 64
        // with otherwise default settings prints BufferedFlow[capacity=64].
        if (ctx != empty) {
            arrayList.add("context=" + ctx);
        }
        int size = capacity;
        if (size != -3)
            arrayList.add("capacity=" + size);
        OverflowPolicy overflow = onBufferOverflow;
        OverflowPolicy suspend = OverflowPolicy.SUSPEND;
        if (overflow != suspend)
            arrayList.add("onBufferOverflow=" + overflow);
        stringBuffer.append(getClass().getSimpleName());
        stringBuffer.append('[');

        stringBuffer.append(JoinUtils.joinToString(arrayList, ", ", null, null, null, 62));

        stringBuffer.append(']');

        return stringBuffer.toString();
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
