// Stand-in for kotlin-stdlib's CollectionsKt.listOf (renamed): hands on to kotlin.collections.CollectionsKt.
package h8;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class m_2 {
    /** A fixed-size list over the elements. */
    public static <T> List<T> N(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
