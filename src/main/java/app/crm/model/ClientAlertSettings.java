/*
 * Holds one client's alert settings as four immutable values: a ring flag and the integers
 * ringSec, repeatMin and repeatCount. Each integer has a fixed list of allowed options.
 * withDefaults replaces any integer outside its list with the matching DEFAULT value and keeps the
 * flag. toMap exposes the values under string keys, and equals, hashCode and toString all cover
 * the same four fields.
 */
package app.crm.model;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.List;
import java.util.Map;

import collections.ListUtils;

public final class ClientAlertSettings {
    /**
     * These lists hold the allowed values for each integer field; withDefaults tests membership
     * with contains on boxed Integers, so matching is by value.
     */
    public static final List RING_SEC_OPTIONS = ListUtils.listOf(new Integer[]{30, 60, 120, 300});
    public static final List REPEAT_MIN_OPTIONS = ListUtils.listOf(new Integer[]{0, 2, 5, 10});
    public static final List REPEAT_COUNT_OPTIONS = ListUtils.listOf(new Integer[]{1, 2, 3, 5});

    /** Значения по умолчанию: колокольчик включён. */
    public static final ClientAlertSettings DEFAULT = new ClientAlertSettings(60, 5, 3, true);

    /** Включён ли колокольчик. */
    public final boolean ringEnabled;
    public final int ringSec;
    public final int repeatMin;
    public final int repeatCount;

    public ClientAlertSettings(int ringSec, int repeatMin, int repeatCount, boolean ringEnabled) {
        this.ringEnabled = ringEnabled;
        this.ringSec = ringSec;
        this.repeatMin = repeatMin;
        this.repeatCount = repeatCount;
    }

    /** Заменяет недопустимые значения значениями по умолчанию. */
    public final ClientAlertSettings withDefaults() {
        Integer ringSecKey = this.ringSec;
        Integer valid = RING_SEC_OPTIONS.contains(ringSecKey) ? ringSecKey : null;
        // Example: a ringSec of 45 is not in RING_SEC_OPTIONS, so valid is null and DEFAULT's 60
        // is used, while 120 passes through unchanged.
        int ringSec = valid != null ? valid.intValue() : DEFAULT.ringSec;

        Integer repeatMinKey = this.repeatMin;
        Integer valid2 = REPEAT_MIN_OPTIONS.contains(repeatMinKey) ? repeatMinKey : null;
        int repeatMin = valid2 != null ? valid2.intValue() : DEFAULT.repeatMin;

        Integer repeatCountKey = this.repeatCount;
        Integer valid3 = REPEAT_COUNT_OPTIONS.contains(repeatCountKey) ? repeatCountKey : null;
        // ringEnabled has no option list and is copied as is, so (45, 5, 4, false) becomes (60, 5,
        // 3, false); DEFAULT's own 60, 5 and 3 are all listed and survive unchanged.
        return new ClientAlertSettings(ringSec, repeatMin, valid3 != null ? valid3.intValue() : DEFAULT.repeatCount, this.ringEnabled);
    }

    public final Map toMap() {
        Boolean valueOf = this.ringEnabled;
        Integer valueOf2 = this.ringSec;
        Integer valueOf3 = this.repeatMin;
        Integer valueOf4 = this.repeatCount;
        // The key for the flag is "ring", not the field name ringEnabled.
        return MapsKt.mapOf(
                new Pair("ring", valueOf),
                new Pair("ringSec", valueOf2),
                new Pair("repeatMin", valueOf3),
                new Pair("repeatCount", valueOf4));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClientAlertSettings)) {
            return false;
        }
        ClientAlertSettings clientAlertSettings = (ClientAlertSettings) obj;
        if (this.ringEnabled != clientAlertSettings.ringEnabled) {
            return false;
        }
        if (this.ringSec != clientAlertSettings.ringSec) {
            return false;
        }
        if (this.repeatMin != clientAlertSettings.repeatMin) {
            return false;
        }
        return this.repeatCount == clientAlertSettings.repeatCount;
    }

    public final int hashCode() {
        // This equals ((ring*31 + ringSec)*31 + repeatMin)*31 + repeatCount, built from the same
        // fields that equals compares, so equal settings hash alike.
        return Integer.hashCode(this.repeatCount) + (((Boolean.hashCode(this.ringEnabled) * 31 + Integer.hashCode(this.ringSec)) * 31 + Integer.hashCode(this.repeatMin)) * 31);
    }

    public final String toString() {
        return "ClientAlertSettings(ring=" + this.ringEnabled + ", ringSec=" + this.ringSec + ", repeatMin=" + this.repeatMin + ", repeatCount=" + this.repeatCount + ")";
    }
}
