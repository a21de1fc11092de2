/* What a full buffer does with one more value: wait for the reader, drop the oldest or the newest. */
package unnamed;

public enum OverflowPolicy {
    SUSPEND, DROP_OLDEST, DROP_LATEST
}
