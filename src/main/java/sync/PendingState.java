/*
 * Mutable holder for a callback list and two flags. It starts disabled, with no retry and an empty
 * list.
 */
package sync;

import java.util.ArrayList;

public final class PendingState {
    public boolean enabled;
    public final ArrayList callbacks;
    public boolean retry;

    public PendingState() {
        super();
        this.callbacks = new ArrayList();
    }
}
