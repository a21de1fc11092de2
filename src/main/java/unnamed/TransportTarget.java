/*
 * Where an event goes: the name of the transport backend that sends it.
 */
package unnamed;

public final class TransportTarget {
    public final String backendName;

    public TransportTarget(String backendName) {
        this.backendName = backendName;
    }
}
