// Stand-in for the camera pipeline's camera state listener: told each camera event.
package device;

public interface CameraListener {
    void onEvent(Object payload);
}
