// Stand-in for the camera pipeline's CameraDeviceSetupCompat factory: its error listener and the lazily opened setup providers.
package device;

import kotlin.Lazy;

public final class DeviceSetup {
    public final ErrorHandler errorHandler;

    /** Gives a setup.CameraIdSet; opening it may throw what the camera service throws. */
    public final Lazy setupProviders;

    public DeviceSetup(ErrorHandler errorHandler, Lazy setupProviders) {
        this.errorHandler = errorHandler;
        this.setupProviders = setupProviders;
    }
}
