// Stand-in for one camera device-setup implementation, opened on a provider's source for a camera id.
package setup;

public final class CameraIdItem {
    public final Object source;

    public CameraIdItem(Object source, String cameraId) {
        if (source == null) {
            throw new UnsupportedOperationException("No camera device setup for " + cameraId);
        }
        this.source = source;
    }
}
