/*
 * Checks StreamUtils' reminder times in UTC: nextOrder and nextDebt answer the first
 * AlarmOccurrence strictly after a given instant, or null, and plural picks Russian plural forms.
 * show prints the firing instant, the day the reminder is for, and whether it fires on that day.
 */
package streams;

import static org.junit.Assert.assertEquals;

import app.powersettings.AlarmOccurrence;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;

import org.junit.Test;

public class StreamUtilsTest {
    static String show(AlarmOccurrence o) {
        return o == null ? "none" : Instant.ofEpochMilli(o.atMillis) + " " + o.day + " " + o.sameDay;
    }

    /**
     * minute counts from midnight of the day; offset is how many minutes earlier the reminder
     * fires.
     */
    static String order(String first, String last, int minute, int offset, boolean daily, String after) {
        return show(StreamUtils.nextOrder(LocalDate.parse(first), LocalDate.parse(last), minute, offset, daily,
                ZoneOffset.UTC, Instant.parse(after).toEpochMilli()));
    }

    static String debt(String first, String last, int monthDay, int everyDays, int lead, int minute, String after) {
        return show(StreamUtils.nextDebt(LocalDate.parse(first), LocalDate.parse(last), monthDay, everyDays, lead, minute,
                ZoneOffset.UTC, Instant.parse(after).toEpochMilli()));
    }

    /**
     * Worked: minute 60 (01:00) with offset 120 fires at 23:00 on the 9th, yet stays the 10th's
     * reminder.
     */
    @Test
    public void orderReminders() {
        // One-off: its first day only, strictly after; daily: the next day, from long ago.
        assertEquals("2025-03-10T09:00:00Z 2025-03-10 true", order("2025-03-10", "9999-12-31", 600, 60, false, "2025-03-10T08:59:59.999Z"));
        // 600 minutes is 10:00, and less the 60-minute offset that gives 09:00; asking at exactly
        // 09:00 gives none, as only later times count.
        assertEquals("none", order("2025-03-10", "9999-12-31", 600, 60, false, "2025-03-10T09:00:00Z"));
        // Daily from 2020: asked at 09:00 on the 10th, the next reminder is on the 11th.
        assertEquals("2025-03-11T09:00:00Z 2025-03-11 true", order("2020-01-01", "9999-12-31", 600, 60, true, "2025-03-10T09:00:00Z"));
        // A lead into the day before keeps the order's day; sameDay is false.
        assertEquals("2025-03-09T23:00:00Z 2025-03-10 false", order("2025-03-10", "9999-12-31", 60, 120, false, "2025-03-09T12:00:00Z"));
    }

    /**
     * monthDay 31 with minute 540 (09:00) falls on 28 February; lead 1 at minute 1200 fires at
     * 20:00 the day before the 10th; every 7 days from 1 March gives the 8th, 15th and 22nd, so
     * asking at 09:00 on the 15th gives the 22nd.
     */
    @Test
    public void debtReminders() {
        // Monthly on the 31st is clamped to February's end.
        assertEquals("2025-02-28T09:00:00Z 2025-02-28 true", debt("2025-01-31", "9999-12-31", 31, 0, 0, 540, "2025-02-01T00:00:00Z"));
        // One lead day at 20:00 fires the evening before.
        assertEquals("2025-03-09T20:00:00Z 2025-03-10 false", debt("2025-01-10", "9999-12-31", 10, 0, 1, 1200, "2025-03-08T00:00:00Z"));
        // Every 7 days, strictly after; none past last; once on first only.
        assertEquals("2025-03-22T09:00:00Z 2025-03-22 true", debt("2025-03-01", "9999-12-31", 0, 7, 0, 540, "2025-03-15T09:00:00Z"));
        // With last on 20 March, the next step, the 22nd, is past the end.
        assertEquals("none", debt("2025-03-01", "2025-03-20", 0, 7, 0, 540, "2025-03-15T09:00:00Z"));
        // monthDay and everyDays both 0 mean once, on first; at that exact time nothing is left.
        assertEquals("none", debt("2025-03-10", "9999-12-31", 0, 0, 0, 540, "2025-03-10T09:00:00Z"));
    }

    @Test
    public void russianPlural() {
        String forms = "";
        // Numbers ending in 1 but not 11 take the first form, those ending in 2 to 4 but not 12 to
        // 14 the second, the rest the third; 21 gives "1", 111 gives "5".
        for (int n : new int[] {0, 1, 2, 4, 5, 11, 14, 21, 22, 25, 101, 111}) {
            forms += StreamUtils.plural("1", n, "2", "5");
        }
        assertEquals("512255512515", forms);
    }
}
