// Stand-in for kotlin-stdlib's IntProgressionIterator (renamed): c is its hasNext flag; hands on to kotlin's IntIterator.
package w8;

import kotlin.collections.IntIterator;

public final class a_2 extends IntIterator {
    private final IntIterator source;
    public boolean c;

    public a_2(IntIterator source) {
        this.source = source;
        this.c = source.hasNext();
    }

    @Override
    public boolean hasNext() {
        return c;
    }

    @Override
    public int nextInt() {
        int value = source.nextInt();
        c = source.hasNext();
        return value;
    }
}
