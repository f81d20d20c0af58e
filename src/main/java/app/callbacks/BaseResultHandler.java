package app.callbacks;

import k8.c_2;
import k8.g_2;
import k8.h_2;

public final class BaseResultHandler extends m8.a_2 {
    @Override
    public final g_2 getContext() {
        return h_2.a;
    }

    @Override
    public final Object k(Object obj) {
        // The argument is passed to a_2.M and then returned unchanged.
        android.support.v4.media.session.a_2.M(obj);
        return obj;
    }

    public BaseResultHandler(c_2 continuation) {
        super(continuation);
    }
}
