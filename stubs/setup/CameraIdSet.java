// Stand-in for the camera pipeline's device-setup providers: a primary and an optional secondary.
package setup;

public final class CameraIdSet {
    public final CameraIdEntry primary;
    public final CameraIdEntry secondary;

    public CameraIdSet(CameraIdEntry primary, CameraIdEntry secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
