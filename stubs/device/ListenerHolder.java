// Stand-in for the camera pipeline's listener set.
package device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerHolder {
    public final List<CameraListener> listeners = new CopyOnWriteArrayList<>();
}
