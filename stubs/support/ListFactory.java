// Stand-in for kotlin-stdlib's CollectionsKt listOf(element) and build(builder) (renamed): hands on to kotlin.collections and java.util.
package support;

import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListFactory {
    public static List single(Object element) {
        return CollectionsKt.listOf(element);
    }

    /** The built list, read-only. */
    public static List build(List builder) {
        return Collections.unmodifiableList(builder);
    }
}
