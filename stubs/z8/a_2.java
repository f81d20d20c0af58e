// Stand-in for kotlin-stdlib's Charsets (renamed): hands on to kotlin.text.Charsets.
package z8;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class a_2 {
    public static final Charset a = Charsets.UTF_8;
}
