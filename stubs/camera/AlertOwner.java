// Stand-in for the camera pipeline's metadata hook: the extra values it reads from a camera's metadata.
package camera;

import info.CameraMetadata;

import java.util.Map;

public interface AlertOwner {
    Map getMetadata(CameraMetadata metadata);
}
