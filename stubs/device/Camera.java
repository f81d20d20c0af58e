// Stand-in for the camera device: its metadata, and closing it.
package device;

import info.CameraMetadata;

public class Camera implements AutoCloseable {
    public final CameraMetadata info;
    public boolean closed;

    public Camera(CameraMetadata info) {
        this.info = info;
    }

    @Override
    public void close() {
        closed = true;
    }
}
