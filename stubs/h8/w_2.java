// Stand-in for kotlin-stdlib's MapsKt (renamed): mapOf over the Pair stand-in; hands on to kotlin.collections.MapsKt.
package h8;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class w_2 {
    /** A map of the pairs in their order; a later pair with the same key wins. */
    public static <K, V> Map<K, V> E(g8.f_2<? extends K, ? extends V>... pairs) {
        return putAll(new LinkedHashMap<K, V>(MapsKt.mapCapacity(pairs.length)), pairs);
    }

    /** Puts the pairs into the map in their order and returns it. */
    public static <K, V, M extends Map<K, V>> M putAll(M map, g8.f_2<? extends K, ? extends V>[] pairs) {
        for (g8.f_2<? extends K, ? extends V> pair : pairs) {
            map.put(pair.a, pair.b);
        }
        return map;
    }

    /** A read-only copy. */
    public static Map I(Map map) {
        return MapsKt.toMap(map);
    }
}
