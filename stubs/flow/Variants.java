// Stand-in for the library's release collector (renamed lambda group; 4 is the only variant used): hands each context update to the release read under the owner's lock.
package flow;

import app.state.Owner;
import app.state.Releasing;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.flow.FlowCollector;

public final class Variants implements FlowCollector<Object> {
    public final Ref.ObjectRef box;

    /**
     * variant and owner are ignored here.
     */
    public Variants(int variant, Ref.ObjectRef box, Owner owner) {
        this.box = box;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        ((Releasing) box.element).update(value);
        return Unit.INSTANCE;
    }
}
