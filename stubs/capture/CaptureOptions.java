// Stand-in for CameraX's TagBundle: the tags a capture request carries.
package capture;

import java.util.Collections;
import java.util.Map;

public final class CaptureOptions {
    public static final CaptureOptions EMPTY = new CaptureOptions(Collections.emptyMap());

    public final Map values;

    public CaptureOptions(Map values) {
        this.values = values;
    }
}
