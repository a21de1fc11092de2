/*
 * Task run under the dispatcher's guard; kind 0 persists the event in the dispatcher's store
 * under its target.
 */
package unnamed;

import java.util.ArrayList;

public final class PersistEventTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final TransportTarget target;
    public final EventRecord event;
    public final int kind;

    public PersistEventTask(EventDispatcher dispatcher, TransportTarget target, EventRecord event, int kind) {
        this.dispatcher = dispatcher;
        this.target = target;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            dispatcher.store.computeIfAbsent(target, t -> new ArrayList<>()).add(event);
        }
    }
}
