/*
 * Carries three untyped arguments whose meaning depends on code. For 11 they are a Context, an
 * Intent and a broadcast PendingResult. For 12 they are a SyncWakeJob, the params object the step
 * was made for, and a SyncClient. Any other code throws IllegalArgumentException.
 */
package tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notify.ReminderScheduler;
import app.sync.SyncWakeHandler;

import channel.Dispatcher;

import client.SyncClient;

import ru.solvitra.crm.sync.SyncWakeJob;

import shortcuts.ShortcutPerson;

/** Background steps of the reminder alarm (code 11) and of a sync-wake run (code 12). */
public final class ReminderTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int code;

    public ReminderTask(Object first, Object second, Object third, int code) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 11: {
                // A due alarm: post what came due and arm the next one, then end the broadcast.
                try {
                    // The finally block finishes the broadcast's PendingResult even when
                    // scheduling throws. Without it the asynchronous broadcast would stay open.
                    ReminderScheduler.scheduleReminders((Context) first, ((Intent) second).getAction());
                } finally {
                    ((BroadcastReceiver.PendingResult) third).finish();
                }
                return;
            }
            case 12: {
                // The sync client is ready: start the background engine serving the sync_wake
                // channel for this job, unless the run ended meanwhile.
                SyncWakeJob job = (SyncWakeJob) first;
                // Identity comparison. If the job now holds different params, or an engine is
                // already attached, this step is stale and does nothing.
                if (job.params != second || job.task != null) {
                    return;
                }
                Context context = job.getApplicationContext();
                ShortcutPerson engine = ((SyncClient) third).newEngine(context);
                Dispatcher channel = new Dispatcher(engine.engine, "ru.solvitra.crm/sync_wake");
                channel.setHandler(new SyncWakeHandler(true, context, job));
                // Setting task here makes any later step for the same job return at the check
                // above, so one engine and one channel exist per run.
                job.task = engine;
                job.listener = channel;
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown task " + code);
        }
    }
}
