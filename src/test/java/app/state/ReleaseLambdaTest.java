/*
 * Runs ReleaseLambda in its three variants against one Owner and checks what each collects.
 * Launching on the unconfined dispatcher with an undispatched start runs the lambda on the calling
 * thread up to its first suspension, so emissions made right after launch are handled before the
 * next assertion.
 */
package app.state;

import static org.junit.Assert.*;

import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.*;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import org.junit.Test;

public class ReleaseLambdaTest {
    final Owner owner = new Owner();

    Job launch(int variant) {
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.UNDISPATCHED, (Function2) new ReleaseLambda(owner, null, variant));
    }

    @Test
    public void variantsZeroAndOneCollectTheOwnerFlows() {
        Job events = launch(0);
        Job state = launch(1);
        assertTrue(owner.flows.sharedFlow.flow.tryEmit("tap"));
        ((MutableStateFlow) owner.flows.stateFlow.flow).setValue("on");
        assertEquals(List.of("tap"), owner.events);
        assertEquals("on", owner.state);
        assertTrue(events.isActive() && state.isActive());
        events.cancel(null);
        assertTrue(events.isCancelled());
    }

    @Test
    public void variantTwoHandsContextUpdatesToTheRelease() {
        owner.releasing = new Releasing();
        // Without a context state, variant two completes at once.
        assertTrue(launch(2).isCompleted());
        owner.contextState = new CoroutineContextState(FlowKt.flowOf("a", "b"));
        Job job = launch(2);
        // Both values of the context flow are handed to the release, after which the job completes
        // without cancellation.
        assertEquals(List.of("a", "b"), owner.releasing.updates);
        assertTrue(job.isCompleted() && !job.isCancelled());
    }
}
