// Stand-in for the camera pipeline's frame metadata: the capture result values by key.
package frames;

import java.util.Map;

public final class FrameMetadata {
    public Map values;
}
