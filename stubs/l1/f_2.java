// Stand-in for androidx.core's NotificationCompat.Builder (renamed): its fields under the renamed names; b() hands on to the real builder.
package l1;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

import androidx.core.app.NotificationCompat;

public final class f_2 {
    public final Context context;
    public final String channelId;
    /** content title */
    public CharSequence e;
    /** content text */
    public CharSequence f;
    /** content intent */
    public PendingIntent g;
    /** priority */
    public int k;
    /** show when */
    public boolean l = true;
    /** category */
    public String x;
    /** visibility */
    public int A;
    /** public version */
    public Notification B;
    /** shortcut id */
    public String D;
    /** The notification being built: icon, when, deleteIntent and flags are set on it directly. */
    public final Notification H = new Notification();
    /** silent */
    public boolean I;
    private q_2 style;
    private Bitmap largeIcon;
    private final ArrayList<NotificationCompat.Action> actions = new ArrayList<>();

    public f_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        H.when = System.currentTimeMillis();
    }

    /** Cuts a text to the builder's 5120-character limit. */
    public static CharSequence c(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    /** Sets or clears a Notification flag bit. */
    public void d(int mask, boolean value) {
        H.flags = value ? H.flags | mask : H.flags & ~mask;
    }

    public void e(Bitmap bitmap) {
        largeIcon = bitmap;
    }

    public void g(q_2 messagingStyle) {
        style = messagingStyle;
    }

    public void a(int icon, PendingIntent intent, CharSequence title) {
        actions.add(new NotificationCompat.Action(icon, title, intent));
    }

    public Notification b() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(H.icon).setWhen(H.when).setDeleteIntent(H.deleteIntent)
                .setContentTitle(e).setContentText(f).setContentIntent(g).setPriority(k).setShowWhen(l)
                .setCategory(x).setVisibility(A).setPublicVersion(B).setShortcutId(D).setSilent(I)
                .setLargeIcon(largeIcon);
        if (style != null) {
            builder.setStyle(style.toStyle());
        }
        for (NotificationCompat.Action action : actions) {
            builder.addAction(action);
        }
        Notification notification = builder.build();
        notification.flags |= H.flags;
        return notification;
    }
}
