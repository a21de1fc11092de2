/*
 * Backend that adds the device's model and SDK level to each event it sends.
 */
package unnamed;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public final class DefaultBackend implements Backend {
    public final EventRecord decorate(EventRecord event) {
        Map<String, String> metadata = new HashMap<>(event.metadata);
        metadata.put("model", Build.MODEL);
        metadata.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        return new EventRecord(event.payload, metadata);
    }
}
