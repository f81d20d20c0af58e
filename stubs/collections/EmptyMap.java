// Stand-in for kotlin-stdlib's EmptyMap (renamed): hands on to kotlin.collections.MapsKt.emptyMap.
package collections;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class EmptyMap {
    public static final Map INSTANCE = MapsKt.emptyMap();
}
