// Stand-in for kotlinx-coroutines' CompletableDeferred as a signal that is failed.
package concurrent;

public interface Completer {
    /** Fails the signal with cause; false when it had already finished. */
    boolean fail(Throwable cause);
}
