// Stand-in for an R8-outlined string-building helper (renamed): hands on to java.lang.StringBuilder.
package app.sync2;

public final class MessageBuilder {
    /** A builder holding the parts in order, for the caller to append more. */
    public static StringBuilder join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) sb.append(part);
        return sb;
    }
}
