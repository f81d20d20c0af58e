// Stand-in for kotlin-stdlib's StringsKt (renamed): hands on to kotlin.text.StringsKt.
package z8;

import kotlin.text.StringsKt;

public final class k_2 {
    /** Empty or only whitespace. */
    public static boolean P(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** Without leading and trailing whitespace. */
    public static CharSequence V(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** startsWith, ignoring case when asked. */
    public static boolean S(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** The part before the first delimiter, or the whole text without one. */
    public static String U(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    /** The text without the prefix, when it starts with it. */
    public static String R(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }
}
