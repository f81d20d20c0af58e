/*
 * Dispatches on an integer code, and only code 2 is handled. While a SyncWakeScheduler wake job
 * exists, it sets the wake-requested flag and queues the request among the pending callbacks, then
 * runs the notice. Any other code throws IllegalArgumentException.
 */
package tasks;

import cache.CacheSpec;

import core.PushPrefs;

import sync.SyncWakeScheduler;

/**
 * The main-thread follow-up of a new sync-wake book entry (code 2). A wake job that holds the slot
 * won't see the entry, so it is told not to reschedule itself and the request waits for its release;
 * then the Dart side hears "changed".
 */
public final class PostTask implements Runnable {
    public final int code;
    public final CacheSpec notice;
    public final PushPrefs request;

    public PostTask(int code, CacheSpec notice, PushPrefs request) {
        this.code = code;
        this.notice = notice;
        this.request = request;
    }

    @Override
    public void run() {
        switch (code) {
            case 2:
                // With no wake job the request is not queued at all, but the notice still runs.
                if (SyncWakeScheduler.wakeJob != null) {
                    SyncWakeScheduler.wakeRequested = true;
                    SyncWakeScheduler.pending.callbacks.add(request);
                }
                notice.run();
                return;
            default:
                throw new IllegalArgumentException("Unknown task " + code);
        }
    }
}
