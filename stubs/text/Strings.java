// Stand-in for an outlined string concatenation (renamed): hands on to StringBuilder.
package text;

public final class Strings {
    /** first + a + second + b, e.g. "index: 5, size: 3". */
    public static String concat(int a, String first, int b, String second) {
        return new StringBuilder().append(first).append(a).append(second).append(b).toString();
    }
}
