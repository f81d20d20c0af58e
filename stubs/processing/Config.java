// Stand-in for the camera library's GL renderer (plain): keeps the output surfaces, draws nothing.
package processing;

import android.view.Surface;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Config {
    /**
     * Starts true with no GL setup; CameraX's renderer is false until init().
     */
    public final AtomicBoolean initialized = new AtomicBoolean(true);
    public final Thread glThread = Thread.currentThread();
    public final int textureId;
    public final Set outputSurfaces = new HashSet();

    /** Made on its GL thread with its input texture id. */
    public Config(int textureId) {
        this.textureId = textureId;
    }

    public void registerOutputSurface(Surface surface) {
        outputSurfaces.add(surface);
    }

    public void unregisterOutputSurface(Surface surface) {
        outputSurfaces.remove(surface);
    }
}
