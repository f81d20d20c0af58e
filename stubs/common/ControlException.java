// Stand-in for CameraX's CameraControl.OperationCanceledException.
package common;

public final class ControlException extends Exception {
    public ControlException(String message) {
        super(message);
    }
}
