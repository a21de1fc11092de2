/*
 * An event with its payload and the metadata that backends add to it.
 */
package unnamed;

import java.util.Map;

public final class EventRecord {
    public final String payload;
    public final Map<String, String> metadata;

    public EventRecord(String payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = metadata;
    }
}
