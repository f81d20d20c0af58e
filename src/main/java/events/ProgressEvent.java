package events;

import app.update.UpdateInstaller;

import channel.Dispatcher;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An install outcome sent to Dart on the update channel. Posted to the main
 * thread; dropped when no update channel is set.
 */
public final class ProgressEvent implements Runnable {
    /** The installer's status code. */
    public final int requestId;
    /** "success", "cancelled", "failed", or what verifyApk answered. */
    public final String status;
    /** The installer's status message, may be null. */
    public final String message;

    /** kind is the event kind; 1, an install result, is the only one posted. */
    public ProgressEvent(int requestId, int kind, String status, String message) {
        // kind is not stored, so every instance is sent the same way.
        this.requestId = requestId;
        this.status = status;
        this.message = message;
    }

    @Override
    public void run() {
        // Read when the task runs, not when it is built, so only a channel present at run time
        // gets the event.
        Dispatcher channel = UpdateInstaller.channel;
        if (channel == null) {
            return;
        }
        // LinkedHashMap keeps status, code and message in that order. A null message is sent as a
        // null value.
        Map<String, Object> args = new LinkedHashMap<>();
        args.put("status", status);
        args.put("code", requestId);
        args.put("message", message);
        // The method name is not in the code; "installResult" is the plainest one.
        channel.invoke("installResult", args, null);
    }
}
