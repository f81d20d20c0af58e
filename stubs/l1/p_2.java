// Stand-in for androidx.core's NotificationCompat.MessagingStyle.Message (renamed): toMessage() hands on to the real one.
package l1;

import androidx.core.app.NotificationCompat;

public final class p_2 {
    public final CharSequence a;
    public final long b;
    public final c0_2 c;

    public p_2(CharSequence text, long timestamp, c0_2 person) {
        this.a = text;
        this.b = timestamp;
        this.c = person;
    }

    public NotificationCompat.MessagingStyle.Message toMessage() {
        return new NotificationCompat.MessagingStyle.Message(a, b, c == null ? null : c.toPerson());
    }
}
