// Stand-in for the camera pipeline's camera event: what it carries to the listeners.
package metadata;

public final class CameraEvent {
    public final Object payload;

    public CameraEvent(Object payload) {
        this.payload = payload;
    }
}
