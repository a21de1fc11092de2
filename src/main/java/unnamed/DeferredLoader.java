/*
 * A load that runs later on an executor (TaskRunnable kind 2), with the context it loads for.
 */
package unnamed;

import android.content.Context;

public final class DeferredLoader {
    public final Context context;

    public DeferredLoader(Context context) {
        this.context = context;
    }
}
