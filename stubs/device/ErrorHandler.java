// Stand-in for the camera pipeline's camera error listener: code, camera id, and whether it came from camera access.
package device;

public interface ErrorHandler {
    void report(int code, String cameraId, boolean accessError);
}
