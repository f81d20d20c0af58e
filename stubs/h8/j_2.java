// Stand-in for kotlin-stdlib's SetsKt/ArraysKt (renamed, merged): hands on to kotlin.collections.SetsKt and ArraysKt.
package h8;

import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

public final class j_2 {
    /** A set of the elements, in their order. */
    public static <T> Set<T> g0(T[] elements) {
        return SetsKt.setOf(elements);
    }

    /** joinToString over bytes with its default-arguments mask: no prefix, postfix or limit. */
    public static String e0(byte[] bytes, CharSequence separator, Function1 transform, int mask) {
        return ArraysKt.joinToString(bytes, separator, "", "", -1, "...", transform);
    }
}
