/*
 * Does the reminders "replace" work off the main thread. It saves owner and rules to the
 * "order_reminder_plan" preferences, re-arms alarms through ReminderScheduler, then hands either
 * success or the caught failure to a MainThreadReply, which posts the answer to the main thread.
 * For kind 2 the reply is always sent, exactly once.
 */
package app.notify;

import android.content.Context;

/** Off-main-thread work of the reminders channel; kind 2 is "replace". */
public final class ReminderPlanTask implements Runnable {
    public final Context context;
    public final String owner;
    public final String rules;
    public final MainThreadReply completion;
    public final int kind;

    public ReminderPlanTask(Context context, String owner, String rules, MainThreadReply completion, int kind) {
        this.context = context;
        this.owner = owner;
        this.rules = rules;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // Stores the plan ReminderScheduler reads, re-arms the alarms, then answers; any
                // failure is answered as an error.
                Throwable failure = null;
                try {
                    // commit returns false when the write did not succeed. Throwing turns that
                    // into an error reply and keeps scheduleReminders from running.
                    if (!context.getSharedPreferences("order_reminder_plan", 0).edit().putString("owner", owner).putString("rules", rules).commit()) {
                        throw new IllegalStateException("reminder plan not stored");
                    }
                    ReminderScheduler.scheduleReminders(context, "replace");
                } catch (Throwable t) {
                    failure = t;
                }
                // This call sits outside the try, so the answer goes out once: null on success,
                // otherwise the failure.
                completion.invoke(failure);
                return;
            }
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
