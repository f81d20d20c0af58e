// Stand-in for kotlin-stdlib's Intrinsics (renamed): hands on to kotlin.jvm.internal.Intrinsics.
package runtime;

import kotlin.jvm.internal.Intrinsics;

public final class Checks {
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
