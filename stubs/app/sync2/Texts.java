// Stand-in for R8-outlined string-building helpers (renamed): hands on to java.lang.StringBuilder.
package app.sync2;

public final class Texts {
    /** prefix + number, e.g. "Новые заказы: 3" (ReminderScheduler's joinNumber is this). */
    public static String numberWith(int number, String prefix) {
        return prefix + number;
    }

    public static String joinTwo(String first, String second) {
        return first + second;
    }

    public static String joinThree(String first, String second, String third) {
        return first + second + third;
    }

    /** Appends the two parts and returns the builder's text. */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
