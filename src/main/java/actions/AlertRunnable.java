/*
 * Carries out one client-alert broadcast action on the thread that runs it, then finishes the
 * broadcast's pending result. The action string picks which ClientAlerts call gets the context and
 * the alert's tag.
 */
package actions;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.crm.model.ClientAlerts;

/**
 * Один шаг сигнала о клиенте по действию из ClientAlertReceiver: STOP (звонок кончился) ставит
 * повтор, REPEAT звонит снова, QUIET («Тихо») снимает оба будильника. kind is
 * always 3 (the client-alert action) and picks nothing.
 */
public final class AlertRunnable implements Runnable {
    public final String action;
    public final Context context;
    public final String tag;
    /**
     * Finished in the finally of run, so it is finished even when a ClientAlerts call throws.
     */
    public final BroadcastReceiver.PendingResult pending;

    /**
     * kind is taken but not kept in any field.
     */
    public AlertRunnable(String action, Context context, String tag, BroadcastReceiver.PendingResult pending, int kind) {
        this.action = action;
        this.context = context;
        this.tag = tag;
        this.pending = pending;
    }

    @Override
    public void run() {
        try {
            // An action that matches no case does nothing here, and the pending result is still
            // finished.
            switch (action) {
                // STOP reposts silently and arms REPEAT repeatMin minutes later (scheduleRepeat).
                case "ru.solvitra.crm.push.CLIENT_ALERT_STOP":
                    ClientAlerts.scheduleRepeat(context, tag);
                    break;
                // REPEAT rings again, one repeat less, and arms STOP ringSec seconds later.
                case "ru.solvitra.crm.push.CLIENT_ALERT_REPEAT":
                    ClientAlerts.scheduleStop(context, tag);
                    break;
                case "ru.solvitra.crm.push.CLIENT_ALERT_QUIET":
                    ClientAlerts.cancelAlert(context, tag);
                    break;
            }
        } finally {
            // Null when onReceive was called directly rather than through a broadcast.
            if (pending != null) pending.finish();
        }
    }
}
