// Stand-in for camera-pipe's CameraStream.Config (renamed): a stream's output config.
package t;

public class c0_2 {
}
