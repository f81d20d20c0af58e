// Stand-in for kotlin-stdlib's RangesKt and CloseableKt (renamed, merged): hands on to them.
package k0;

import java.io.Closeable;

import kotlin.io.CloseableKt;
import kotlin.ranges.RangesKt;

public final class i_2 {
    /** from until to (to excluded). */
    public static w8.b_2 H(int from, int to) {
        return new w8.b_2(RangesKt.until(from, to));
    }

    /** Closes, adding a close failure to the cause as suppressed. */
    public static void b(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
