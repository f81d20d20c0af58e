// Stand-in for the camera library's SurfaceOutput: hands out its surface and keeps the close-request listener.
package processing;

import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class Output {
    public final Surface surface;
    public boolean closed;
    /** The listener for close requests, given with the surface. */
    public Consumer listener;

    public Output(Surface surface) {
        this.surface = surface;
    }

    /**
     * The executor is ignored; CameraX runs the listener on it.
     */
    public Surface getSurface(Executor executor, Consumer listener) {
        this.listener = listener;
        return surface;
    }

    public void close() {
        closed = true;
    }
}
