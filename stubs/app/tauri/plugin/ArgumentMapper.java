/*
 * Stand-in for Tauri's Android plug-in API (not served): turns a command's JSON argument text into
 * its @InvokeArg class, handing on to Jackson.
 */
package app.tauri.plugin;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class ArgumentMapper {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public <T> T map(Class<T> type, String json) {
        try {
            return MAPPER.readValue(json, type);
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
