// Stand-in for the library's owner-flow collectors (renamed): variant 0 keeps each event, variant 1 the latest state.
package app.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class StrictStrings implements FlowCollector<Object> {
    public final Owner owner;
    public final int variant;

    public StrictStrings(Owner owner, int variant) {
        this.owner = owner;
        this.variant = variant;
    }

    // What the library does with each value is not in the code; the owner keeps it.
    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        synchronized (owner.lock) {
            if (variant == 0) {
                owner.events.add(value);
            } else {
                owner.state = value;
            }
        }
        return Unit.INSTANCE;
    }
}
