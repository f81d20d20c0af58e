package tasks;

import taskcore.TaskSourceState;

/**
 * Источник результата: завершает его значением ([setResult])
 * либо исключением ([setException]).
 */
public final class AsyncResultSource {
    /**
     * Shared completion state; every read and write goes through s.lock.
     */
    public final TaskSourceState s = new TaskSourceState();

    public AsyncResultSource() {}

    /** Завершить успехом с [result]. Только первый вызов подействует. */
    public final void setResult(Object result) {
        // The done check makes the first completion final; any later setResult or setException is
        // ignored.
        synchronized (s.lock) {
            if (s.done) return;
            s.done = true;
            s.result = result;
            // Waiters are woken and listeners run while the lock is still held.
            s.lock.notifyAll();
            s.notifyListeners();
        }
    }

    /** Завершить ошибкой. Только первый вызов подействует. */
    public final void setException(Exception exception) {
        synchronized (s.lock) {
            if (s.done) return;
            s.done = true;
            s.exception = exception;
            s.lock.notifyAll();
            s.notifyListeners();
        }
    }
}
