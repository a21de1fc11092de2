/* Scope a BufferedFlow produces in: the caller's context. */
package unnamed;

public final class FlowScope implements Resumable {
    public final ExecutionContext context;

    /** Nothing resumes the caller's continuation in this synchronous model, so it is not kept. */
    public FlowScope(ExecutionContext context, Resumable continuation) {
        this.context = context;
    }

    @Override
    public ExecutionContext getContext() {
        return context;
    }
}
