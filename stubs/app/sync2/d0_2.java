// Stand-in for R8-outlined helpers (renamed): a hashCode step and a number between two texts.
package app.sync2;

public final class d0_2 {
    /** (acc + value) * factor: one step of a data class's hashCode. */
    public static int e(int value, int acc, int factor) {
        return (acc + Integer.hashCode(value)) * factor;
    }

    /** prefix + number + suffix */
    public static String j(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }
}
