/*
 * Runs a step on a context when posted to the main thread. Code 2 calls
 * SyncWakeScheduler.ensureWakeJob, the same call core.PushPrefs makes for its code 1.
 */
package exec;

import android.content.Context;

import sync.SyncWakeScheduler;

/** A step on a context posted to the main thread (code 2: after "complete", a still pending sync keeps its wake job). */
public final class ContextTask implements Runnable {
    public final Context context;
    public final int code;

    public ContextTask(Context context, int code) {
        this.context = context;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 2:
                SyncWakeScheduler.ensureWakeJob(context);
                return;
            default:
                // Any other code throws on the main thread, where an uncaught exception ends the
                // process.
                throw new IllegalArgumentException("Unknown step " + code);
        }
    }
}
