// Stand-in for Firebase messaging's delivery by binding to the messaging service (renamed): plain, the intent is handed to the service stand-in at once.
package app.sync;

import android.content.Context;
import android.content.Intent;

import tasks.PendingTask;

public final class IntentForwarder {
    private IntentForwarder() {
    }

    public static PendingTask forward(Context context, Intent intent, boolean foreground) {
        context.startService(intent);
        return PendingTask.completed(null);
    }
}
