// Stand-in for kotlinx-coroutines' CompletableDeferred as a signal that is completed.
package async;

public interface Cancellable {
    /** Completes the signal with value; false when it had already finished. */
    boolean complete(Object value);
}
