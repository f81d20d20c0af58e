// Stand-in for the camera library's SurfaceOutput: hands out its surface and passes a close request on.
package processing;

import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import app.tasks.DispatchTask;

public final class Output {
    public final Surface surface;
    public boolean closed;
    private Executor executor;
    private Consumer listener;

    public Output(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface(Executor executor, Consumer listener) {
        this.executor = executor;
        this.listener = listener;
        return surface;
    }

    /** The listener gets a close-request event on its executor, unless closed already. */
    public void requestClose() {
        if (listener != null && !closed) {
            executor.execute(new DispatchTask(28, this, new AtomicReference(listener)));
        }
    }

    public void close() {
        closed = true;
    }
}
