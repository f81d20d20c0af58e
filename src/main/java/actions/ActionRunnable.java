/*
 * Runs one of a few small posted actions, picked by code, and casts arg to what that action needs:
 * a Context, a payload for the hms listener, a Runnable or a SyncWakeJob. Each case returns once
 * its work is done. An unknown code throws. The poster must therefore pair each code with an arg
 * of the matching type.
 */
package actions;

import android.content.Context;
import android.content.SharedPreferences;

import app.crm.model.CardStoreLock;
import app.crm.model.EventDispatchTask;
import app.crm.model.HmsTokenProvider;
import app.crm.model.PushBridge;

import channel.Dispatcher;

import org.json.JSONArray;
import org.json.JSONException;

import ru.solvitra.crm.sync.SyncWakeJob;

/** The app's small posted actions, chosen by code; arg is what the action works on. */
public final class ActionRunnable implements Runnable {
    /**
     * Picks the case in run. Only 15, 16, 19 and 20 are handled.
     */
    public final int code;
    /**
     * Untyped. Each case casts it, so a wrong arg type fails with a ClassCastException only when
     * run executes.
     */
    public final Object arg;

    public ActionRunnable(int code, Object arg) {
        this.code = code;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (code) {
            case 15: {
                // MainActivity resumed (run off the main thread): a tap or acks stored while Dart
                // was not listening are announced again, as handleTapIntent and PushHandler do.
                SharedPreferences prefs = ((Context) arg).getApplicationContext().getSharedPreferences("cotel_push", 0);
                String tap;
                String acks;
                // Both keys are read under the shared store lock, so neither is read partway
                // through another holder's read-modify-write of the same file.
                synchronized (CardStoreLock.LOCK) {
                    tap = prefs.getString("pending_tap", null);
                    acks = prefs.getString("pending_acks", "[]");
                }
                if (tap != null) {
                    // The event is posted to the main thread's handler because this case runs off
                    // that thread.
                    PushBridge.mainHandler.post(new EventDispatchTask("tapPending", 1));
                }
                // The acks are kept as a JSON array of event ids; an unreadable list is left to takeAcks.
                boolean acksWaiting;
                try {
                    // Example: "[]" has length 0 and posts nothing, and a one-element array posts
                    // the event. Text that isn't a JSON array throws, which still counts as acks
                    // waiting.
                    acksWaiting = new JSONArray(acks).length() > 0;
                } catch (JSONException e) {
                    acksWaiting = true;
                }
                if (acksWaiting) {
                    PushBridge.mainHandler.post(new EventDispatchTask("acksPending", 1));
                }
                return;
            }
            case 16: {
                // An HMS push handled by PushHandler goes on to Dart on the hms channel, as
                // "tokenChanged" does; the method name can't be read from the code: "message".
                Dispatcher hms = HmsTokenProvider.listener;
                // With no listener set, the message is dropped, not queued.
                if (hms != null) {
                    hms.invoke("message", arg, null);
                }
                return;
            }
            case 19:
                // The follow-up of a new sync-wake book entry, run on the main thread.
                ((Runnable) arg).run();
                return;
            case 20:
                // The sync-wake job's timeout: the run ends and is rescheduled if still pending.
                ((SyncWakeJob) arg).finishJob(true);
                return;
            default:
                // A code with no case throws on whatever thread runs this task.
                throw new IllegalArgumentException("Unknown action " + code);
        }
    }
}
