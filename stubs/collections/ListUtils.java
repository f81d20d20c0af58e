// Stand-in for kotlin's CollectionsKt list helpers (renamed): hands on to it.
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListUtils {
    /** The first element; NoSuchElementException when the list is empty. */
    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    /** A new list of the elements, in iteration order. */
    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    /** A read-only list of the elements. */
    public static <T> List<T> listOf(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
