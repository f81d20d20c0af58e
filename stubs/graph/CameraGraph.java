// Stand-in for camera-pipe's CameraGraph: its stream graph; the surfaces set on its streams.
package graph;

import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class CameraGraph {
    public final StreamGraph streamGraph;
    public final Map<Integer, Surface> surfaces = new HashMap<>();

    public CameraGraph(StreamGraph streamGraph) {
        this.streamGraph = streamGraph;
    }

    /** Sets the surface of stream streamId; null detaches it. */
    public void detach(int streamId, Surface surface) {
        synchronized (surfaces) {
            if (surface == null) {
                surfaces.remove(streamId);
            } else {
                surfaces.put(streamId, surface);
            }
        }
    }
}
