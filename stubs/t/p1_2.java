// Stand-in for camera-pipe's StreamId (renamed): a boxed stream id.
package t;

import info.Value;

public final class p1_2 {
    public final int a;

    public p1_2(int a) {
        this.a = a;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof p1_2 && ((p1_2) other).a == a;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(a);
    }

    @Override
    public String toString() {
        return Value.format(a);
    }
}
