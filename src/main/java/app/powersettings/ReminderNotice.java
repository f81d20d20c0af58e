/*
 * Immutable value holding a key, payload, text and the flag who, with equality and hashing over
 * all four fields and a toString listing them.
 */
package app.powersettings;

import runtime.Checks;

import util.HashCodes;

public final class ReminderNotice {
    public final String key;
    public final String payload;
    public final String text;
    public final boolean who;

    public ReminderNotice(String key, String payload, String text, boolean who) {
        this.key = key;
        this.payload = payload;
        this.text = text;
        this.who = who;
    }

    @Override
    public final int hashCode() {
        // Multiplies the key hash by 31 and folds in payload, text and the flag; key.hashCode() is
        // called directly, so a null key throws NullPointerException here.
        int iHashCode = HashCodes.mix(HashCodes.mix(this.key.hashCode() * 31, 31, this.payload), 31, this.text);
        return Boolean.hashCode(this.who) + iHashCode;
    }

    @Override
    public final String toString() {
        return "ReminderNotice(key=" + this.key + ", payload=" + this.payload + ", text=" + this.text + ", who=" + this.who + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReminderNotice)) {
            return false;
        }
        ReminderNotice reminderNotice = (ReminderNotice) obj;
        return Checks.areEqual(this.key, reminderNotice.key) && Checks.areEqual(this.payload, reminderNotice.payload) && Checks.areEqual(this.text, reminderNotice.text) && this.who == reminderNotice.who;
    }
}
