// Stand-in for the camera library's SurfaceRequest (pipeline part): a consumer's request for a surface of a size.
package core;

import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class SurfaceRequest {
    public final Size resolution;
    public final boolean primary;
    /** What runs when the consumer withdraws the request. */
    public Runnable cancelHook;
    private Executor resultExecutor;
    private Consumer resultListener;
    private boolean released;

    public SurfaceRequest(Size resolution, boolean primary) {
        this.resolution = resolution;
        this.primary = primary;
    }

    public synchronized void onCancelled(Executor executor, Runnable hook) {
        // executor is not used, and each call replaces the hook.
        cancelHook = hook;
    }

    /** The listener hears when the surface is given back, at once if it already was. */
    public void provideSurface(Surface surface, Executor executor, Consumer listener) {
        synchronized (this) {
            resultExecutor = executor;
            resultListener = listener;
            if (!released) {
                return;
            }
        }
        // The listener gets this request, not a CameraX Result with a result code.
        executor.execute(() -> listener.accept(this));
    }

    /** The consumer gives the surface back, once; the provider's listener is told. */
    public void release() {
        Executor executor;
        Consumer listener;
        synchronized (this) {
            if (released) {
                return;
            }
            released = true;
            executor = resultExecutor;
            listener = resultListener;
        }
        if (listener != null) {
            executor.execute(() -> listener.accept(this));
        }
    }
}
