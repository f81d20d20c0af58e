// Stand-in for kotlin-stdlib's setOf(vararg) (renamed): hands on to kotlin.collections.SetsKt.
package collections;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class Hex {
    public static Set register(String[] elements) {
        return SetsKt.setOf(elements);
    }
}
