/*
 * Runs TaskRunnable under Robolectric in each of its shapes and checks what each run leaves
 * behind: an event stored by a registered transport backend, an emoji font loaded from a device
 * content provider, an intent handled by a service that completes a TaskSource, an IPC message
 * passed on to the Rust core, and a URL loaded into a webview. Each test builds its collaborators,
 * calls run() directly on the test thread, and reads the outcome from the dispatcher's store, a
 * Recorder queue, captured standard output or the webview's shadow. The font tests share Recorder
 * and a one-thread executor, and one of them registers FontProvider with the shadow package
 * manager so the loader can find it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import com.google.firebase.messaging.EnhancedIntentService;
import com.velrenix.mingyu.Ipc;
import com.velrenix.mingyu.RustWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eventIsDecoratedAndPersistedForAKnownBackendOnly() {
        // Each run reports to told, a null for success, so the two runs below leave a null and
        // then an exception.
        List<Exception> told = new ArrayList<>();
        EventDispatcher dispatcher = new EventDispatcher();
        dispatcher.backends.put("cct", new DefaultBackend());
        TransportTarget target = new TransportTarget("cct");
        new TaskRunnable(dispatcher, target, told::add, new EventRecord("hello", Map.of("k", "v"))).run();
        EventRecord stored = dispatcher.store.get(target).get(0);
        assertEquals("hello", stored.payload);
        // The stored copy keeps the caller's k entry and gains the device model and an sdk entry
        // of "35".
        assertEquals(Map.of("k", "v", "model", Build.MODEL, "sdk", "35"), stored.metadata);
        // An unregistered backend stores nothing, so the store still holds only the cct target,
        // and the callback gets an exception naming that backend.
        new TaskRunnable(dispatcher, new TransportTarget("none"), told::add, stored).run();
        assertEquals(1, dispatcher.store.size());
        assertNull(told.get(0));
        assertEquals("Transport backend 'none' is not registered", told.get(1).getMessage());
    }

    /** Records what a load delivers. */
    private static final class Recorder extends LoadCallback {
        /**
         * Success puts the font bytes here and failure the error message, so a single poll shows
         * which outcome happened.
         */
        final BlockingQueue<Object> outcome = new LinkedBlockingQueue<>();

        @Override
        public void onLoaded(byte[] font) {
            outcome.add(font);
        }

        @Override
        public void onFailed(Throwable error) {
            outcome.add(error.getMessage());
        }
    }

    /**
     * One thread and no keep-alive; the tests check that a run shuts this executor down whether
     * the load succeeds or fails.
     */
    private static ThreadPoolExecutor executor() {
        return new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    @Test
    public void fontLoadFailsWithoutAProvider() throws Exception {
        Recorder recorder = new Recorder();
        ThreadPoolExecutor executor = executor();
        // poll without a timeout is enough here because the failure is reported before run
        // returns.
        new TaskRunnable(new DeferredLoader(context), recorder, executor, 2).run();
        assertEquals("EmojiCompat font provider not available on this device.", recorder.outcome.poll());
        assertTrue(executor.isShutdown());
    }

    /** The device's emoji font provider, serving one font file. */
    public static final class FontProvider extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself, so the test sets the
         * file before the loader opens it.
         */
        static File font;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                return ParcelFileDescriptor.open(font, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (java.io.FileNotFoundException e) {
                // Wrapped because this openFile declares no checked exception.
                throw new IllegalStateException(e);
            }
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void fontLoadDeliversTheProvidersFont() throws Exception {
        FontProvider.font = File.createTempFile("emoji", ".ttf");
        Files.write(FontProvider.font.toPath(), new byte[] {1, 2, 3});
        ProviderInfo info = new ProviderInfo();
        info.authority = "fonts.emoji";
        info.packageName = "com.fonts";
        info.name = FontProvider.class.getName();
        // The provider is created with its authority, then registered along with an intent filter
        // for the emoji font action, so that a query for that action on the package manager finds
        // it.
        Robolectric.buildContentProvider(FontProvider.class).create(info);
        shadowOf(context.getPackageManager()).addOrUpdateProvider(info);
        shadowOf(context.getPackageManager()).addIntentFilterForProvider(
                new ComponentName(info.packageName, info.name), new IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"));
        Recorder recorder = new Recorder();
        ThreadPoolExecutor executor = executor();
        new TaskRunnable(new DeferredLoader(context), recorder, executor, 2).run();
        // Polled with a timeout because the font is read on the executor's thread, not during run.
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) recorder.outcome.poll(10, TimeUnit.SECONDS));
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
    }

    /** A service whose handling fails. */
    public static final class FailingService extends EnhancedIntentService {
        @Override
        public void handleIntent(Intent intent) {
            throw new IllegalStateException("bad intent");
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Test
    public void intentHandlingCompletesTheSourceAlsoWhenItThrows() {
        TaskSource source = new TaskSource();
        // The handler's exception leaves run, yet the source ends done and not failed, because
        // handleAndComplete sets a null result in its finally block.
        assertThrows(IllegalStateException.class,
                () -> new TaskRunnable(new FailingService(), new Intent("push"), source, 3).run());
        assertTrue(source.isDone());
        assertFalse(source.isCompletedExceptionally());
    }

    @Test
    public void ipcReachesTheCoreWithTheWebviewsId() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured, since Rust.ipc prints the message it receives, and restored
        // in the finally block so later tests print normally.
        System.setOut(new PrintStream(printed, true));
        try {
            new TaskRunnable(new Ipc(new RustWebView(context, "main")), "tauri://localhost", "{\"cmd\":\"x\"}", 4).run();
        } finally {
            System.setOut(out);
        }
        // The printed line is the webview's id "main", then the URL, then the message.
        assertEquals("ipc main tauri://localhost {\"cmd\":\"x\"}", printed.toString().trim());
    }

    @Test
    public void otherKindsLoadTheUrlWithHeaders() {
        RustWebView webView = new RustWebView(context, "main");
        // The shadow records the last URL and extra headers given to loadUrl, which the asserts
        // below read back.
        new TaskRunnable(webView, "https://example.com", Map.of("X-Token", "t"), 5).run();
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://example.com", shadow.getLastLoadedUrl());
        assertEquals(Map.of("X-Token", "t"), shadow.getLastAdditionalHttpHeaders());
    }
}
