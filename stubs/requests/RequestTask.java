// Stand-in for CameraX's Deferred.propagateTo(Completer): passes a finished request's outcome to a completer.
package requests;

import completion.CompleterBuilder;

import concurrent.RequestSession;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RequestTask implements Function1<Throwable, Unit> {
    public final CompleterBuilder completer;
    public final RequestSession request;

    /** kind 3 is the only one the callers make: the completion handler of a request. */
    public RequestTask(int kind, CompleterBuilder completer, RequestSession request) {
        this.completer = completer;
        this.request = request;
    }

    @Override
    public Unit invoke(Throwable cause) {
        if (cause == null) {
            completer.set(request.result());
        } else if (cause instanceof CancellationException) {
            completer.setCancelled();
        } else {
            completer.setException(cause);
        }
        return Unit.INSTANCE;
    }
}
