// Stand-in for camera-pipe's StreamId: a boxed stream id.
package graph;

import info.Value;

public final class StreamId {
    public final int value;

    public StreamId(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StreamId && ((StreamId) other).value == value;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        return Value.format(value);
    }
}
