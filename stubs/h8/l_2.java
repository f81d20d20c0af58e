// Stand-in for kotlin-stdlib's CollectionsKt (renamed): hands on to kotlin.collections.CollectionsKt.
package h8;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class l_2 {
    /** The last n elements. */
    public static <T> List<T> f0(int n, List<? extends T> list) {
        return CollectionsKt.takeLast(list, n);
    }

    /** Whether the element is among them. */
    public static <T> boolean U(Iterable<? extends T> iterable, T element) {
        return CollectionsKt.contains(iterable, element);
    }

    /** A set of the elements, in their order. */
    public static <T> Set<T> l0(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    /** joinToString with its default-arguments mask: a null prefix or postfix is "", no limit. */
    public static String Z(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, separator, prefix == null ? "" : prefix,
                postfix == null ? "" : postfix, -1, "...", transform);
    }
}
