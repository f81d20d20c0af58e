// Stand-in for the camera pipeline's built session config: its template (-1 for none) and frame-rate range.
package ranges;

import android.util.Range;

public final class ValueInfo {
    public final int mode;
    private final Range<Integer> range;

    public ValueInfo(int mode, Range<Integer> range) {
        this.mode = mode;
        this.range = range;
    }

    public Range<Integer> range() {
        return range;
    }
}
