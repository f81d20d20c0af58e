// Stand-in for kotlin-stdlib's EmptyList (renamed): hands on to kotlin.collections.EmptyList.
package collections;

import java.util.List;

public final class SharedEmptyList {
    public static final List INSTANCE = kotlin.collections.EmptyList.INSTANCE;
}
