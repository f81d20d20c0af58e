// Stand-in for kotlinx-coroutines' Deferred as an update whose outcome is awaited.
package concurrent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface RequestSession {
    /** Runs handler once the update finishes, with its failure or null on success. */
    void onCompletion(Function1<? super Throwable, Unit> handler);

    /** The value the finished update completed with. */
    Object result();
}
