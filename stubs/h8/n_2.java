// Stand-in for kotlin-stdlib's CollectionsKt.collectionSizeOrDefault (renamed): hands on to kotlin.collections.CollectionsKt.
package h8;

import kotlin.collections.CollectionsKt;

public final class n_2 {
    /** The size of a Collection, else the default. */
    public static int Q(Iterable iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
