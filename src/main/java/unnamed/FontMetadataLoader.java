/*
 * Reads the font of a font provider, given by its authority, on the executor set under lock, and
 * passes the bytes or the failure to a callback.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.util.concurrent.Executor;

public final class FontMetadataLoader {
    public final Object lock = new Object();
    public Executor executor;
    public final Context context;
    public final String authority;

    public FontMetadataLoader(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    public final void load(LoadCallback callback) {
        Executor target;
        synchronized (lock) {
            target = executor;
        }
        target.execute(() -> {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse("content://" + authority))) {
                callback.onLoaded(in.readAllBytes());
            } catch (Throwable e) {
                callback.onFailed(e);
            }
        });
    }
}
