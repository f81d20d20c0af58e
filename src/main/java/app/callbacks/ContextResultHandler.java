package app.callbacks;

import k8.g_2;

public final class ContextResultHandler extends m8.c_2 {
    @Override
    public final Object k(Object obj) {
        // This k body matches BaseResultHandler's: a_2.M first, then the argument back unchanged.
        android.support.v4.media.session.a_2.M(obj);
        return obj;
    }

    public ContextResultHandler(k8.c_2 continuation, g_2 coroutineContext) {
        super(continuation, coroutineContext);
    }
}
