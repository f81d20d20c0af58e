package tasks;

/** Слушатель завершения результата. */
public interface CompletionListener {
    /**
     * Receives the result once it has completed, whether with a value or an exception.
     */
    void onComplete(AsyncResult result);
}
