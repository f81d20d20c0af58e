// Stand-in for camera-pipe's CameraMetadata: a camera's characteristics by key.
package info;

import java.util.Map;

public final class CameraMetadata {
    public final Map<Object, Object> values;

    public CameraMetadata(Map<Object, Object> values) {
        this.values = values;
    }
}
