// Stand-in for kotlin-stdlib's IntRange (renamed): hands on to kotlin.ranges.IntRange.
package w8;

import java.util.Iterator;

import kotlin.ranges.IntRange;

public final class b_2 implements Iterable<Integer> {
    public final IntRange range;

    public b_2(IntRange range) {
        this.range = range;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new a_2(range.iterator());
    }
}
