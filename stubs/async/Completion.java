// Stand-in for kotlinx-coroutines' CompletableDeferred (an update signal): hands on to CompletableDeferred.
package async;

import concurrent.Completer;
import concurrent.RequestSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

public final class Completion implements Cancellable, Completer, RequestSession {
    public final CompletableDeferred<Object> deferred = CompletableDeferredKt.CompletableDeferred((Job) null);

    @Override
    public boolean complete(Object value) {
        return deferred.complete(value);
    }

    @Override
    public boolean fail(Throwable cause) {
        return deferred.completeExceptionally(cause);
    }

    @Override
    public void onCompletion(Function1<? super Throwable, Unit> handler) {
        deferred.invokeOnCompletion(handler);
    }

    @Override
    public Object result() {
        return deferred.getCompleted();
    }
}
