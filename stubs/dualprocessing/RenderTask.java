// Stand-in for the dual processor's input-surface result listener: the input's texture and surface are released.
package dualprocessing;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.core.util.Consumer;

public final class RenderTask implements Consumer {
    public final DualPool pool;
    public final SurfaceTexture texture;
    public final Surface surface;

    public RenderTask(DualPool pool, SurfaceTexture texture, Surface surface) {
        this.pool = pool;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        // No release check follows when the count drops, unlike CameraX's processor.
        pool.inputCount--;
    }
}
