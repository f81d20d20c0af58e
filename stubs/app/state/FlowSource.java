// Stand-in for a library flow wrapper (renamed): a kotlinx MutableSharedFlow and its upstream view.
package app.state;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class FlowSource {
    public final MutableSharedFlow flow;
    public final Upstream upstream;

    public FlowSource(MutableSharedFlow flow) {
        this.flow = flow;
        this.upstream = new Upstream(flow);
    }
}
