// Stand-in for an outlined toString tail (renamed; also written util.FieldFormatter): hands on to StringBuilder.
package util;

public final class ToStringFormatter {
    /** Appends the last field value and the closing text, and answers the whole string. */
    public static String finish(StringBuilder builder, Object value, String end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
