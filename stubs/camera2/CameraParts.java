// Stand-in for the camera-level component: the camera's parts the use-case providers hand out, by provider id.
package camera2;

import java.util.HashMap;
import java.util.Map;

public final class CameraParts {
    public final Map<Integer, Object> parts = new HashMap<>();

    public Object get(int id) {
        return parts.get(id);
    }
}
