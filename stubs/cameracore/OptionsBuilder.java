// Stand-in for CameraX's Camera2ImplConfig.Builder: the request options being gathered.
package cameracore;

import config.ExposureState;

import session.Options;

public final class OptionsBuilder {
    public final ExposureState options = new ExposureState();

    /** kind 1 is the only one used: a builder of camera2 request options. */
    public OptionsBuilder(int kind) {
    }

    public Options build() {
        return new Options(options);
    }
}
