/* The caller side of a call, here only the context it runs in. */
package unnamed;

public interface Resumable {
    ExecutionContext getContext();
}
