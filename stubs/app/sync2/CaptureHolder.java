// Stand-in for a camera library's holder of a capture callback.
package app.sync2;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureHolder {
    public final CameraCaptureSession.CaptureCallback callback;

    public CaptureHolder(CameraCaptureSession.CaptureCallback callback) {
        this.callback = callback;
    }
}
