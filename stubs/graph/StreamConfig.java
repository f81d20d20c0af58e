// Stand-in for camera-pipe's CameraStream.Config: a stream's output config.
package graph;

public class StreamConfig {
}
