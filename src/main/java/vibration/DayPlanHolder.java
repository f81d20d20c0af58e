/*
 * Holds a static vibration pattern array; the private constructor prevents instances.
 */
package vibration;

/** The vibration of the "who takes the order" reminders (channel order_who_v1). */
public final class DayPlanHolder {
    private DayPlanHolder() {
    }

    /** Off/on pairs in ms; the code gives no values, so a plain triple buzz. */
    public static final long[] vibratePattern = {0L, 400L, 200L, 400L, 200L, 400L};
}
