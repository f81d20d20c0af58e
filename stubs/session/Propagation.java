// Stand-in for CameraX's Deferred.propagateTo(CompletableDeferred): hands on to kotlinx-coroutines.
package session;

import async.Completion;

import kotlin.Unit;

public final class Propagation {
    /** When source finishes, destination finishes the same way. */
    public static void link(Completion source, Completion destination) {
        source.onCompletion(cause -> {
            if (cause == null) {
                destination.complete(source.result());
            } else {
                destination.fail(cause);
            }
            return Unit.INSTANCE;
        });
    }
}
