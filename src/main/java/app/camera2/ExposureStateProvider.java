/*
 * Wraps one ExposureState fixed at construction and returns it unchanged through getExposureState,
 * serving as the exposure source passed to CameraControlAdapter.applyCaptureRequestOptions.
 */
package app.camera2;

import config.ExposureSource;
import config.ExposureState;

public class ExposureStateProvider implements ExposureSource {
    public final ExposureState exposureState;

    public ExposureStateProvider(ExposureState exposureState) {
        this.exposureState = exposureState;
    }

    @Override
    public final ExposureState getExposureState() {
        return this.exposureState;
    }
}
