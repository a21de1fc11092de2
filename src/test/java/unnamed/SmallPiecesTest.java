package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class SmallPiecesTest {
    @Test
    public void executorSubmitsToDelegateAndCloseWaits() throws Exception {
        ExecutorService pool = Executors.newSingleThreadExecutor();
        DelegatingExecutorService service = new DelegatingExecutorService(pool);
        String[] ran = new String[1];
        Future<?> r = service.submit(() -> { ran[0] = Thread.currentThread().getName(); });
        Future<String> c = service.submit(() -> Thread.currentThread().getName());
        assertTrue(r instanceof TrackedFuture && c instanceof TrackedFuture);
        assertEquals(null, r.get(5, TimeUnit.SECONDS));
        assertEquals(ran[0], c.get(5, TimeUnit.SECONDS));
        assertNotEquals(Thread.currentThread().getName(), ran[0]);
        Future<?> slow = service.submit(() -> { Thread.sleep(200); return null; });
        service.close();
        assertTrue(pool.isTerminated() && slow.isDone());
        new DelegatingExecutorService(ForkJoinPool.commonPool()).close();
        assertFalse(ForkJoinPool.commonPool().isShutdown());
    }

    @Test
    public void libraryVersion() {
        LibraryVersion v = new LibraryVersion("lib", "1.0");
        assertEquals(v, new LibraryVersion("lib", "1.0"));
        assertNotEquals(v, new LibraryVersion("lib", "2.0"));
        assertEquals(v.hashCode(), new LibraryVersion("lib", "1.0").hashCode());
        assertEquals("LibraryVersion{libraryName=lib, version=1.0}", v.toString());
        try {
            new LibraryVersion("lib", null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Null version", e.getMessage());
        }
    }

    @Test
    public void networkInfoEncoderAddsBothFieldsInOrder() throws Exception {
        EncoderContext context = new EncoderContext();
        NetworkInfoEncoder.INSTANCE.encode(new SimpleNetworkDetails(1, 2), context);
        assertEquals("{networkType=1, mobileSubtype=2}", context.fields.toString());
    }

    @Test
    public void preAndSuffixTransformer() {
        PreAndSuffixTransformer t = new PreAndSuffixTransformer("<", ">");
        assertEquals("<a>", t.transform("a"));
        assertEquals("[PreAndSuffixTransformer('<','>')]", t.toString());
    }

    @Test
    public void rawLayoutInfoFlagsAndKinds() {
        assertEquals(5, new RawLayoutInfo(null, "\u0005", null).flags);
        assertEquals(16385, new RawLayoutInfo(null, "\ue001\u0002", null).flags);
        assertEquals(1, new RawLayoutInfo(null, "\u0005", null).getLayoutKind());
        assertEquals(3, new RawLayoutInfo(null, "\u0004", null).getLayoutKind());
        assertEquals(2, new RawLayoutInfo(null, "\u0000", null).getLayoutKind());
    }
}
