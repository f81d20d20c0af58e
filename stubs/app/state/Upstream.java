// Stand-in for a library flow's upstream (renamed): collect hands on to kotlinx Flow.collect with an explicit continuation.
package app.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class Upstream {
    public final Flow flow;

    public Upstream(Flow flow) {
        this.flow = flow;
    }

    /**
     * Answers COROUTINE_SUSPENDED while collection goes on, else its result. The continuation is
     * typed Object: Kotlin sees a Java method ending in a Continuation as suspend, and its caller
     * passes the continuation itself.
     */
    public Object collect(FlowCollector collector, Object continuation) {
        return flow.collect(collector, (Continuation<? super Unit>) continuation);
    }
}
