// Stand-in for camera-pipe's FrameInfo: the result of a finished frame.
package frames;

public class FrameInfo {
}
