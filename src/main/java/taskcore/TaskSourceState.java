/*
 * Holds an asynchronous outcome behind one monitor. The getters read done, result and exception
 * under lock. notifyListeners must run with lock already held: it snapshots the listener list,
 * empties it, then calls each listener with this state.
 */
package taskcore;

import java.util.ArrayList;
import java.util.List;

import tasks.AsyncResult;
import tasks.CompletionListener;

/**
 * The completion state an AsyncResultSource sets: done, then a result or an exception. Every read
 * and write goes through lock; waiters wait on lock.
 */
public final class TaskSourceState extends AsyncResult {
    public final Object lock = new Object();
    public boolean done;
    public Object result;
    public Exception exception;
    /** Listeners added before completion; told once, then dropped. */
    public final List<CompletionListener> listeners = new ArrayList<>();

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return done;
        }
    }

    @Override
    public Object getResult() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** Tells each waiting listener, in the order added; the caller holds lock. */
    public void notifyListeners() {
        // Copying and clearing before the loop tells each listener once. A listener added during a
        // callback lands in the emptied list rather than the one being iterated.
        List<CompletionListener> waiting = new ArrayList<>(listeners);
        listeners.clear();
        for (CompletionListener listener : waiting) {
            listener.onComplete(this);
        }
    }
}
