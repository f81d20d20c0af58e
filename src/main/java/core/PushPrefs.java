/*
 * Two ways into one request. apply schedules the wake job directly. evaluate, used as a Supplier,
 * first clears SyncWakeScheduler.wakeRequested and then does the same.
 */
package core;

import android.content.Context;

import functions.Supplier;

import sync.SyncWakeScheduler;

/**
 * A sync-wake request for a context (code 1): apply() makes sure the wake job is scheduled. Queued
 * on a running wake job, it runs on that job's release and clears the request first.
 */
public final class PushPrefs implements Supplier {
    public final Context context;
    public final int code;

    public PushPrefs(Context context, int code) {
        this.context = context;
        this.code = code;
    }

    public void apply() {
        switch (code) {
            case 1:
                SyncWakeScheduler.ensureWakeJob(context);
                return;
            default:
                throw new IllegalArgumentException("Unknown request " + code);
        }
    }

    @Override
    public Object evaluate() {
        // Cleared before scheduling. A request that arrives while ensureWakeJob runs can set the
        // flag again and is not wiped out afterwards.
        SyncWakeScheduler.wakeRequested = false;
        apply();
        return null;
    }
}
