// Stand-in for CameraX's Camera2ImplConfig: the request options an update applies, copied when built.
package session;

import config.ExposureState;

public final class Options extends ExposureState {
    public Options(ExposureState source) {
        values.putAll(source.values);
    }
}
