// Stand-in for camera-pipe-integration's UseCaseCameraControl: told when the session changes or the control resets.
package capture;

public interface CameraSessionListener {
    void onSessionChanged(CaptureSession session);

    void reset();
}
