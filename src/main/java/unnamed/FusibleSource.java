/* A flow that can fold a further context, buffer capacity and overflow policy into itself. */
package unnamed;

public interface FusibleSource extends FlowSource {
    FlowSource fuse(ExecutionContext context, int capacity, OverflowPolicy overflow);
}
