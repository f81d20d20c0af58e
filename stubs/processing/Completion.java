// Stand-in for the camera processor's input-surface result listener: the input's texture and surface are released.
package processing;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.core.util.Consumer;

import core.SurfaceRequest;

public final class Completion implements Consumer {
    public final Pool pool;
    public final SurfaceTexture texture;
    public final Surface surface;

    public Completion(Pool pool, SurfaceRequest request, SurfaceTexture texture, Surface surface) {
        this.pool = pool;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        pool.inputCount--;
    }
}
