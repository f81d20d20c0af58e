// Stand-in for the camera pipeline's camera presence source: reads the ids from the CameraManager and keeps the last list or error.
package session;

import android.hardware.camera2.CameraManager;

import java.util.List;

public final class CameraListSource {
    public final CameraManager cameraManager;

    /** The last list published, null until one is or after an error. */
    public volatile List cameras;

    /** The last refresh error, null after a good refresh. */
    public volatile Throwable error;

    public CameraListSource(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void update(List cameras, Throwable error) {
        this.cameras = cameras;
        this.error = error;
    }
}
