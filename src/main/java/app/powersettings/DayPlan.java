/*
 * Pairs a date with two insertion-ordered, initially empty sets, occurrences and seen; the date
 * and both set references are fixed.
 */
package app.powersettings;

import java.time.LocalDate;
import java.util.LinkedHashSet;

public final class DayPlan {
    public final LocalDate day;
    public final LinkedHashSet occurrences;
    public final LinkedHashSet seen;

    public DayPlan(LocalDate day) {
        this.day = day;
        this.occurrences = new LinkedHashSet();
        this.seen = new LinkedHashSet();
    }
}
