// Stand-in for kotlin-stdlib's EmptyList (renamed): the shared empty, read-only list.
package h8;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class t_2 extends AbstractList implements RandomAccess {
    public static final t_2 a = new t_2();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
