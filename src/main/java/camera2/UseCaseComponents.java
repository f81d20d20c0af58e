/*
 * Wires a use-case camera's providers. Each of the twelve Provider fields wraps a
 * SwitchingProvider that gets the shared holder, the camera parts, this instance and a distinct
 * int from 0 to 11. Dagger's DoubleCheck makes every provider compute its value on the first get.
 * Every later call returns that same instance, and initialization is thread-safe.
 */
package camera2;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class UseCaseComponents {
    public final UseCaseCameraConfig config;
    public final Provider cameraGraph;
    public final Provider sessionConfig;
    public final Provider sessionProcessor;
    public final Provider cameraState;
    public final Provider cameraControl;
    public final Provider captureRequest;
    public final Provider captureResult;
    public final Provider streamConfig;
    public final Provider surfaceConfig;
    public final Provider imageReader;
    public final Provider previewStream;
    public final Provider graphState;

    public UseCaseComponents(ConfigHolder holder, CameraParts cameraHolder, UseCaseCameraConfig config) {
        this.config = config;
        // The ints do not follow field order. Each field must keep its own int, because it is the
        // only argument that differs between the SwitchingProviders.
        this.cameraGraph = DoubleCheck.provider(new SwitchingProvider(holder, cameraHolder, this, 1));
        this.sessionConfig = DoubleCheck.provider(new SwitchingProvider(holder, cameraHolder, this, 2));
        this.sessionProcessor = DoubleCheck.provider(new SwitchingProvider(holder, cameraHolder, this, 7));
        this.cameraState = DoubleCheck.provider(new SwitchingProvider(holder, cameraHolder, this, 8));
        this.cameraControl = DoubleCheck.provider(new SwitchingProvider(holder, cameraHolder, this, 6));
        this.captureRequest = DoubleCheck.provider(new SwitchingProvider(holder, cameraHolder, this, 9));
        this.captureResult = DoubleCheck.provider(new SwitchingProvider(holder, cameraHolder, this, 5));
        this.streamConfig = DoubleCheck.provider(new SwitchingProvider(holder, cameraHolder, this, 11));
        this.surfaceConfig = DoubleCheck.provider(new SwitchingProvider(holder, cameraHolder, this, 10));
        this.imageReader = DoubleCheck.provider(new SwitchingProvider(holder, cameraHolder, this, 4));
        this.previewStream = DoubleCheck.provider(new SwitchingProvider(holder, cameraHolder, this, 3));
        this.graphState = DoubleCheck.provider(new SwitchingProvider(holder, cameraHolder, this, 0));
    }
}
