package ru.solvitra.crm;

import tasks.ReminderTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Срабатывание напоминания. {@link #goAsync()} держит приём открытым,
 * пока задача выполняется в фоновом однопоточном исполнителе.
 */
public final class ReminderReceiver extends BroadcastReceiver {
    /**
     * A single thread runs reminders one at a time, in the order they arrive.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The pending result goes to the task so the broadcast can be finished off the main
        // thread.
        PendingResult pending = goAsync();
        executor.execute(new ReminderTask(context, intent, pending, 11));
    }
}
