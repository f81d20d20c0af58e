// Stand-in for one camera device-setup provider: its source (null when the device gives none).
package setup;

public final class CameraIdEntry {
    public final Object source;

    public CameraIdEntry(Object source) {
        this.source = source;
    }
}
