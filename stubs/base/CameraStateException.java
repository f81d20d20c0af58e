// Stand-in for the camera pipeline's operation-cancelled error.
package base;

public final class CameraStateException extends Exception {
    public CameraStateException(String message) {
        super(message);
    }
}
