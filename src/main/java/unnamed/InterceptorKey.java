/* Key of the interceptor element of an ExecutionContext. */
package unnamed;

public final class InterceptorKey {
    public static final InterceptorKey KEY = new InterceptorKey();

    private InterceptorKey() {
    }
}
