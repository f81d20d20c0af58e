// Stand-in for the camera pipeline's use case: the frame-rate range and the template (-1 for none) it asks for.
package base;

import android.util.Range;

public final class CameraItem {
    public final Range<Integer> frameRateRange;

    /** The request template (CameraDevice.TEMPLATE_*) the use case asks for, -1 for none. */
    public final int template;

    public CameraItem(Range<Integer> frameRateRange, int template) {
        this.frameRateRange = frameRateRange;
        this.template = template;
    }
}
