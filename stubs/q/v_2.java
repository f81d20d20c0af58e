// Stand-in for kotlin-stdlib's TextStreamsKt (renamed): hands on to kotlin.io.TextStreamsKt.
package q;

import java.io.Reader;

import kotlin.io.TextStreamsKt;

public final class v_2 {
    /** The whole rest of the reader as text; does not close it. */
    public static String E(Reader reader) {
        return TextStreamsKt.readText(reader);
    }
}
