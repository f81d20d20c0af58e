/*
 * Checks that BaseResultHandler and ContextResultHandler forward whatever they are resumed with, a
 * plain value or a boxed failure, to the wrapped continuation unchanged. It also checks that
 * ContextResultHandler reports the context it was given. The recording continuation collects every
 * resumeWith argument in call order.
 */
package app.callbacks;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import kotlin.ResultKt;
import kotlin.coroutines.*;
import kotlinx.coroutines.CoroutineName;
import org.junit.Test;

public class ResultHandlersTest {
    final List<Object> resumed = new ArrayList<>();
    final Continuation<Object> caller = new Continuation<Object>() {
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        public void resumeWith(Object result) {
            resumed.add(result);
        }
    };
    /**
     * createFailure builds Kotlin's boxed failure form of a Result, so passing it to resumeWith
     * mimics a failed resume.
     */
    final Object failed = ResultKt.createFailure(new IllegalStateException("boom"));

    @Test
    public void baseResultHandlerPassesResultsOn() {
        new BaseResultHandler(caller).resumeWith("value");
        new BaseResultHandler(caller).resumeWith(failed);
        // Equality holds only if each handler forwarded exactly once, in call order, with no
        // wrapping.
        assertEquals(List.of("value", failed), resumed);
    }

    @Test
    public void contextResultHandlerPassesResultsOnInItsContext() {
        CoroutineName name = new CoroutineName("handler");
        assertSame(name, new ContextResultHandler(caller, name).getContext());
        new ContextResultHandler(caller, name).resumeWith("value");
        new ContextResultHandler(caller, name).resumeWith(failed);
        // JUnit makes a fresh test instance per method, so resumed starts empty here.
        assertEquals(List.of("value", failed), resumed);
    }
}
