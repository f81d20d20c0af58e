// Stand-in for camera-pipe-integration's request control: keeps the options and tags last applied to the camera's request.
package session;

import java.util.Map;

public class CameraSession {
    public Options options;
    public Map tags;

    public void applyOptions(Options options, Map tags) {
        this.options = options;
        this.tags = tags;
    }
}
