/* A cold flow: collect calls collector.emit for each value in turn. */
package unnamed;

public interface FlowSource {
    Object collect(ValueCollector collector, Resumable continuation);
}
