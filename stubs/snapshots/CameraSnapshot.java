// Stand-in for the camera pipeline's metadata snapshot: values by CameraEntry key.
package snapshots;

import java.util.Map;

public final class CameraSnapshot {
    private final Map<CameraEntry, Object> values;

    public CameraSnapshot(Map<CameraEntry, Object> values) {
        this.values = values;
    }

    public Map<CameraEntry, Object> asMap() {
        return values;
    }
}
