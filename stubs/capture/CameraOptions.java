// Stand-in for the camera's base request options: the exposure options every session starts from.
package capture;

import config.ExposureState;

public final class CameraOptions {
    public final ExposureState exposure;

    public CameraOptions(ExposureState exposure) {
        this.exposure = exposure;
    }
}
