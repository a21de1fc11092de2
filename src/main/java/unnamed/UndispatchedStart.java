/* Starts a block in the current call and returns its result. */
package unnamed;

public final class UndispatchedStart {
    public static Object startOrReturn(FlowScope completion, FlowScope receiver, ProduceBlock block) {
        return block.invoke(receiver, completion);
    }
}
