// Stand-in for camera-pipe's Request.Listener: told when a capture request finishes.
package pipeline;

import frames.FrameInfo;

public interface CameraControl {
    void onComplete(CaptureConfig captureConfig, long frameNumber, FrameInfo frameInfo);
}
