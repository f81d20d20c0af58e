// Stand-in for kotlin-stdlib's Intrinsics (renamed): hands on to kotlin.jvm.internal.Intrinsics.
package u8;

import kotlin.jvm.internal.Intrinsics;

public final class g_2 {
    /** Null-safe equals. */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
