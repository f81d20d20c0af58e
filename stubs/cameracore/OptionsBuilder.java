// Stand-in for CameraX's Camera2ImplConfig.Builder: the request options being gathered.
package cameracore;

import config.ExposureState;

import session.Options;

public final class OptionsBuilder {
    /** 1 is the only kind used: a builder of camera2 request options. */
    public final int kind;
    public final ExposureState options = new ExposureState();

    public OptionsBuilder(int kind) {
        this.kind = kind;
    }

    public Options build() {
        return new Options(options);
    }
}
