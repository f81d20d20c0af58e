// Stand-in for camera-pipe-integration's use-case camera session: the session the camera control applies options to.
package capture;

import session.CameraSession;

public class CaptureSession extends CameraSession {
}
