// Stand-in for the camera pipeline's request for one camera.
package device;

public final class CameraRequest {
    public final String cameraId;

    public CameraRequest(String cameraId) {
        this.cameraId = cameraId;
    }

    public boolean matches(String cameraId) {
        return this.cameraId.equals(cameraId);
    }
}
