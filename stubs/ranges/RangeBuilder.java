// Stand-in for the camera pipeline's validating session-config builder: merges the frame-rate ranges added, and holds the template set on it.
package ranges;

import android.util.Range;

public final class RangeBuilder {
    private Range<Integer> merged;

    /** The template of the config, -1 while none is set. */
    public int mode = -1;

    /** Widens the merged range to cover the one added. */
    public void add(Range<Integer> range) {
        merged = merged == null ? range : merged.extend(range);
    }

    /** Complete once a range has been added. */
    public boolean isComplete() {
        return merged != null;
    }

    /** With nothing added the range is [0, 0], no frame rate asked for. */
    public ValueHolder build() {
        return new ValueHolder(new ValueInfo(mode, merged != null ? merged : new Range<>(0, 0)));
    }
}
