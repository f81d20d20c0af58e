// Stand-in for the camera library's dual surface processor (renderer, plain): its two inputs.
package dualprocessing;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import java.util.concurrent.Executor;

public final class DualPool implements SurfaceTexture.OnFrameAvailableListener {
    public final Executor executor;
    public final DualConfig config;
    public final Handler glHandler;
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;
    public int inputCount;

    public DualPool(Executor executor, DualConfig config, Handler glHandler) {
        this.executor = executor;
        this.config = config;
        this.glHandler = glHandler;
    }

    /** Plain renderer stand-in: frames are not drawn, only taken off the texture. */
    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        texture.updateTexImage();
    }
}
