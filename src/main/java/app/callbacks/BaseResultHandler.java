/*
 * A continuation whose context is always empty: resuming it rethrows a failed Result's exception
 * and otherwise yields the value as is, and the given completion is handed to the base class.
 */
package app.callbacks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class BaseResultHandler extends kotlin.coroutines.jvm.internal.BaseContinuationImpl {
    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The argument is passed to throwOnFailure and then returned unchanged.
        kotlin.ResultKt.throwOnFailure(obj);
        return obj;
    }

    public BaseResultHandler(Continuation continuation) {
        super(continuation);
    }
}
