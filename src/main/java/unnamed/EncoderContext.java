/* Records added fields by name, in order. */
package unnamed;

import java.util.LinkedHashMap;

public final class EncoderContext {
  public final LinkedHashMap<String, Object> fields = new LinkedHashMap<>();
  public void add(FieldKey key, Object value) { fields.put(key.name, value); }
}
