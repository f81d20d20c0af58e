// Stand-in for camera-pipe's StreamGraph: maps each output config (StreamConfig) to its stream (CameraStream).
package graph;

import java.util.Map;

public final class StreamGraph {
    public final Map streams;

    public StreamGraph(Map streams) {
        this.streams = streams;
    }
}
