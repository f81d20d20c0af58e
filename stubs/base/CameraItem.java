// Stand-in for the camera pipeline's use case: the frame-rate range it asks for.
package base;

import android.util.Range;

public final class CameraItem {
    public final Range<Integer> frameRateRange;

    public CameraItem(Range<Integer> frameRateRange) {
        this.frameRateRange = frameRateRange;
    }
}
