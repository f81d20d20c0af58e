// Stand-in for the camera library's DeferrableSurface: a surface with a use count and a termination future.
package surface;

import android.util.Log;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

public class Key {
    public static final AtomicInteger USED_COUNT = new AtomicInteger();
    public static final AtomicInteger TOTAL_COUNT = new AtomicInteger();
    public final Object lock = new Object();
    /** Completes once the surface is closed and no longer used. */
    public final CompletableFuture terminationFuture = new CompletableFuture();
    public boolean closed;
    /**
     * Nothing here changes it; DeferrableSurface's incrementUseCount and decrementUseCount do, and
     * a drop to 0 after close completes termination.
     */
    public int useCount;

    public Key() {
        // Plain stand-in: a surface counts as used from its creation until it terminates.
        USED_COUNT.incrementAndGet();
        TOTAL_COUNT.incrementAndGet();
    }

    public void logCounts(int used, int total, String message) {
        Log.d("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + used + "](" + this + ")");
    }

    /** A second close does nothing; termination waits until the use count is 0. */
    public void close() {
        synchronized (lock) {
            if (closed) {
                return;
            }
            closed = true;
            if (useCount != 0) {
                return;
            }
        }
        terminationFuture.complete(null);
    }
}
