/* The result of a call that finished with nothing to return. */
package unnamed;

public enum UnitValue {
    INSTANCE
}
