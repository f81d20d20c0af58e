// Stand-in for the camera library's surface processor (renderer, plain): its inputs, outputs and frame requests.
package processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class Pool implements SurfaceTexture.OnFrameAvailableListener {
    public final Executor executor;
    public final Config config;
    public final Handler glHandler;
    public final List listeners = new ArrayList();
    public final Map outputSurfaces = new HashMap();
    public int inputCount;

    public Pool(Executor executor, Config config, Handler glHandler) {
        this.executor = executor;
        this.config = config;
        this.glHandler = glHandler;
    }

    /** Each waiting listener gets this frame, once. */
    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        for (Object listener : listeners) {
            ((Listener) listener).onFrame(texture);
        }
        listeners.clear();
    }
}
