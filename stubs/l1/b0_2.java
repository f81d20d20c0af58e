// Stand-in for androidx.core's NotificationManagerCompat (renamed): hands on to the real one.
package l1;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class b0_2 {
    public final NotificationManagerCompat manager;

    public b0_2(Context context) {
        this.manager = NotificationManagerCompat.from(context);
    }

    /** cancel(tag, id) */
    public void a(int id, String tag) {
        manager.cancel(tag, id);
    }

    /** notify(tag, id, notification) */
    public void b(String tag, int id, Notification notification) {
        manager.notify(tag, id, notification);
    }
}
