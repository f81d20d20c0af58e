/*
 * Immutable value holding a millisecond instant, the date it belongs to and a sameDay flag;
 * equality, hashing and the text form all use exactly these three fields.
 */
package app.powersettings;

import java.time.LocalDate;

public final class AlarmOccurrence {
    public final long atMillis;
    public final LocalDate day;
    public final boolean sameDay;

    public AlarmOccurrence(long atMillis, LocalDate day, boolean sameDay) {
        this.atMillis = atMillis;
        this.day = day;
        this.sameDay = sameDay;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true at once; otherwise the type, then atMillis, day and sameDay must
        // all match.
        if (this != obj) {
            if (!(obj instanceof AlarmOccurrence)) {
                return false;
            }
            AlarmOccurrence other = (AlarmOccurrence) obj;
            if (!(atMillis == other.atMillis)) {
                return false;
            }
            if (!day.equals(other.day)) {
                return false;
            }
            if (!(sameDay == other.sameDay)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is ((h(atMillis) × 31 + h(day)) × 31) + h(sameDay), where Boolean.hashCode
        // gives 1231 for true and 1237 for false, so equal objects hash equally.
        int hash = (Long.hashCode(atMillis) * 31) + day.hashCode();
        int result = (Boolean.hashCode(sameDay) + hash * 31);
        return result;
    }

    @Override
    public final String toString() {
        long at = atMillis;
        LocalDate localDate = day;
        boolean same = sameDay;
        StringBuilder builder = new StringBuilder("AlarmOccurrence(at=");
        builder.append(at);
        builder.append(", day=");
        builder.append(localDate);
        builder.append(", sameDay=");
        builder.append(same);
        builder.append(")");
        return builder.toString();
    }
}
