// Stand-in for the camera pipeline's CameraId text.
package metadata;

public final class CameraNames {
    public static String format(String cameraId) {
        return "CameraId-" + cameraId;
    }
}
