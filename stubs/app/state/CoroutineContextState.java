// Stand-in for the library's coroutine context state (renamed): the flow of its updates.
package app.state;

import kotlinx.coroutines.flow.Flow;

public final class CoroutineContextState {
    public final Upstream updates;

    public CoroutineContextState(Flow updates) {
        this.updates = new Upstream(updates);
    }
}
