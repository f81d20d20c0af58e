// Stand-in for the library's pair of owner flows (renamed): an event flow and a state flow.
package app.state;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

public final class Flows {
    public final FlowSource sharedFlow = new FlowSource(SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.SUSPEND));
    public final FlowSource stateFlow = new FlowSource(StateFlowKt.MutableStateFlow(null));
}
