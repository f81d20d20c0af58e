package app.callbacks;

import kotlin.coroutines.CoroutineContext;

public final class ContextResultHandler extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    @Override
    public final Object invokeSuspend(Object obj) {
        // This invokeSuspend body matches BaseResultHandler's: throwOnFailure first, then the argument back unchanged.
        kotlin.ResultKt.throwOnFailure(obj);
        return obj;
    }

    public ContextResultHandler(kotlin.coroutines.Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }
}
