/*
 * Hands events to transport backends registered by name. Persisting runs under the guard's lock,
 * and the persisted events are kept per target in store.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public final class EventDispatcher {
    public static final Logger LOGGER = Logger.getLogger("EventDispatcher");
    public final Map<String, Backend> backends = new HashMap<>();
    public final CriticalGuard guard = new CriticalGuard();
    public final Map<TransportTarget, List<EventRecord>> store = new HashMap<>();
}
