/*
 * Carries a result from a worker thread back to a channel callback by posting the answer to the
 * main looper's handler. Only kind 3 is handled.
 */
package app.notify;

import android.os.Handler;
import android.os.Looper;

/** Answers a channel call on the main thread once off-thread work ends; kind 3 is reminders "replace". */
public final class MainThreadReply {
    /**
     * Bound to the main looper when the class loads, so posts go to the main thread whichever
     * thread posts them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final int kind;
    public final PickCallback result;

    public MainThreadReply(int kind, PickCallback result) {
        this.kind = kind;
        this.result = result;
    }

    /** null means the work succeeded. */
    public void invoke(Throwable failure) {
        switch (kind) {
            case 3:
                MAIN.post(() -> {
                    if (failure == null) {
                        result.success(null);
                    } else {
                        // The error message is the failure's toString, and "reminders" is the
                        // error code the Dart side receives.
                        result.error("reminders", String.valueOf(failure), null);
                    }
                });
                return;
            default:
                // Thrown on the caller's thread before anything is posted, so result is never
                // answered for an unknown kind.
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
