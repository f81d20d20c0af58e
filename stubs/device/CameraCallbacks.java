// Stand-in for the camera pipeline's camera callbacks: told each camera event.
package device;

public interface CameraCallbacks {
    void onEvent(Object payload);
}
