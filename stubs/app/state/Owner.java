// Stand-in for the library object ReleaseLambda works for (renamed): its lock, its flows, and what its collectors keep.
package app.state;

import java.util.ArrayList;
import java.util.List;

public class Owner {
    public final Object lock = new Object();
    public final Flows flows = new Flows();
    /** The context whose updates a release waits on; null when there is none. */
    public CoroutineContextState contextState;
    /** The release in progress; null when there is none. */
    public Releasing releasing;
    /** What the sharedFlow collector received, in order. */
    public final List<Object> events = new ArrayList<>();
    /** The latest value the stateFlow collector received. */
    public Object state;
}
