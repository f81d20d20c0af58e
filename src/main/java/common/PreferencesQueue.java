/*
 * Rebuilds the queue of pending operations from one comma-joined preferences string into an
 * in-memory deque. Callers guard the deque by synchronising on it.
 */
package common;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * The token store's queue of pending operations, kept in the preferences as one ','-joined string.
 * Callers lock on queue itself.
 */
public final class PreferencesQueue {
    /** The preferences key the queue is kept under. */
    public static final String KEY = "topic_operation_queue";

    /**
     * Final, so every caller locks the same object.
     */
    public final ArrayDeque<String> queue = new ArrayDeque<>();

    /**
     * A queue loaded with the entries saved before, in their order; empty entries are skipped.
     * Nothing here writes the queue back, so the executor (where writes would run) is not used.
     */
    public static PreferencesQueue create(SharedPreferences preferences, Executor executor) {
        PreferencesQueue pending = new PreferencesQueue();
        // Locked even though nothing else can hold pending yet, keeping the rule that every access
        // to queue holds its lock.
        synchronized (pending.queue) {
            // A limit of -1 keeps trailing empty strings, and the emptiness check skips them.
            // "a,,b," loads as [a, b], and a missing key gives "", which loads nothing.
            for (String entry : preferences.getString(KEY, "").split(",", -1)) {
                if (!TextUtils.isEmpty(entry)) {
                    pending.queue.add(entry);
                }
            }
        }
        return pending;
    }
}
