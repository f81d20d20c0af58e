// Stand-in for the camera processor's pending frame request: served by the next frame.
package processing;

import android.graphics.SurfaceTexture;

public interface Listener {
    void onFrame(SurfaceTexture texture);
}
