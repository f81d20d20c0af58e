// Stand-in for kotlin-stdlib's Intrinsics.areEqual (renamed): hands on to it.
package lang;

import kotlin.jvm.internal.Intrinsics;

public final class Objects2 {
    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
