// Stand-in for androidx.core's NotificationCompat.MessagingStyle (renamed): e holds the messages, h the conversation title, i the group flag; toStyle() hands on to the real style.
package l1;

import java.util.ArrayList;

import androidx.core.app.NotificationCompat;

public final class q_2 {
    public final c0_2 user;
    /** p_2 messages, oldest first. */
    public final ArrayList e = new ArrayList();
    public CharSequence h;
    public Boolean i;

    public q_2(c0_2 user) {
        this.user = user;
    }

    public NotificationCompat.MessagingStyle toStyle() {
        NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(user.toPerson());
        for (Object message : e) {
            style.addMessage(((p_2) message).toMessage());
        }
        style.setConversationTitle(h);
        if (i != null) {
            style.setGroupConversation(i);
        }
        return style;
    }
}
