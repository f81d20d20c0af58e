/*
 * Works out the next reminder time for order and debt rules as an AlarmOccurrence holding epoch
 * millis, the day concerned and a flag. It also picks the Russian plural form for a count. Both
 * schedulers first jump to near `after`, then step day by day or period by period, and return the
 * first time strictly later.
 */
package streams;

import app.powersettings.AlarmOccurrence;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

/** The reminder schedule: when a rule next fires, and the Russian plural of a count. */
public final class StreamUtils {
    private StreamUtils() {
    }

    /**
     * The first order reminder strictly after `after`: offset minutes before the order's minute of
     * day. A daily rule (no order) has an order day every day from first to last; a one-off rule (an
     * order) only on first. Null when there is none.
     */
    public static AlarmOccurrence nextOrder(LocalDate first, LocalDate last, int minute, int offset, boolean daily, ZoneId zone, long after) {
        LocalDate day = first;
        if (daily) {
            // Order days before the one just after `after` (with the lead added back) fire too early.
            LocalDate near = Instant.ofEpochMilli(after).plusSeconds(offset * 60L).atZone(zone).toLocalDate().minusDays(1);
            // Example: with offset 0 and `after` on day D, near is D-1, whose time is already
            // past. The loop then tests D and D+1 instead of every day since first.
            if (near.isAfter(day)) {
                day = near;
            }
        }
        while (!day.isAfter(last)) {
            // minute is the minute of the day: 545 gives 9:05. The offset is taken off after the
            // zone is applied, so a 30-minute lead on 00:10 lands on the day before.
            Instant at = day.atTime(minute / 60, minute % 60).atZone(zone).minusMinutes(offset).toInstant();
            if (at.toEpochMilli() > after) {
                // The flag is true when the lead does not move the reminder onto an earlier
                // calendar day.
                return new AlarmOccurrence(at.toEpochMilli(), day, at.atZone(zone).toLocalDate().equals(day));
            }
            // A one-off rule gets a single try. If first's time has passed, there is no reminder.
            if (!daily) {
                return null;
            }
            day = day.plusDays(1);
        }
        return null;
    }

    /**
     * The first debt reminder strictly after `after`: at minute of day, lead days before a due day.
     * Due days run monthly on monthDay (clamped to the month's end) from first, else every everyDays
     * days from first, else once on first; none after last. Null when there is none.
     */
    public static AlarmOccurrence nextDebt(LocalDate first, LocalDate last, int monthDay, int everyDays, int lead, int minute, ZoneId zone, long after) {
        // No due day before this one can fire after `after`.
        LocalDate near = Instant.ofEpochMilli(after).atZone(zone).toLocalDate().plusDays(lead).minusDays(1);
        // A due day d fires on d minus lead, so the due day near fires the day before `after`. No
        // earlier due day can still fire, and the search can start from there.
        YearMonth month = YearMonth.from(first);
        long step = 0;
        if (monthDay > 0) {
            // Monthly rules jump to near's month, but never to a month before first's.
            if (YearMonth.from(near).isAfter(month)) {
                month = YearMonth.from(near);
            }
        } else if (everyDays > 0) {
            // Whole periods from first to near, rounded down, and never below zero. Example:
            // everyDays 7 with near 20 days after first gives step 2, so the due day is first plus
            // 14.
            step = Math.max(0L, ChronoUnit.DAYS.between(first, near) / everyDays);
        }
        while (true) {
            LocalDate due;
            if (monthDay > 0) {
                // Clamped to the month's length: monthDay 31 in a 30-day month gives the 30th.
                due = month.atDay(Math.min(monthDay, month.lengthOfMonth()));
                month = month.plusMonths(1);
                // In first's own month the due day may fall before first. Such a day is skipped,
                // and the next month is tried.
                if (due.isBefore(first)) {
                    continue;
                }
            } else if (everyDays > 0) {
                due = first.plusDays(step * everyDays);
                step++;
            } else {
                due = first;
            }
            if (due.isAfter(last)) {
                return null;
            }
            long at = due.minusDays(lead).atTime(minute / 60, minute % 60).atZone(zone).toInstant().toEpochMilli();
            if (at > after) {
                // The flag is true only when the reminder falls on the due day itself.
                return new AlarmOccurrence(at, due, lead == 0);
            }
            // A once-only rule stops after its single candidate.
            if (monthDay <= 0 && everyDays <= 0) {
                return null;
            }
        }
    }

    /** The Russian form for count n: one (1, 21), few (2-4, 22-24) or many (0, 5-20, 25...). */
    public static String plural(String one, int n, String few, String many) {
        // abs makes negative counts follow the same rule: -21 is handled as 21 and takes the one
        // form.
        int rest = Math.abs(n % 100);
        // 11 to 14 take the many form whatever their last digit: 111 gives rest 11 and many.
        if (rest >= 11 && rest <= 14) {
            return many;
        }
        switch (rest % 10) {
            case 1:
                return one;
            case 2:
            case 3:
            case 4:
                return few;
            default:
                return many;
        }
    }
}
