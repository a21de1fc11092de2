/* Receives the values of a flow one at a time. */
package unnamed;

public interface ValueCollector {
    Object emit(Object value, Resumable continuation);
}
