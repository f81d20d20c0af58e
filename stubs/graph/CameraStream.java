// Stand-in for camera-pipe's CameraStream: its stream id.
package graph;

public final class CameraStream {
    public final int id;

    public CameraStream(int id) {
        this.id = id;
    }
}
