// Stand-in for the camera pipeline's request control: keeps the parameters submitted and answers at once.
package control;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

public final class CameraSession {
    /** Every parameter submitted so far, the newest value per key. */
    public final Map parameters = new LinkedHashMap();

    /**
     * mode and dispatch are ignored here.
     */
    public Deferred submitParameters(Map values, StartMode mode, Dispatch dispatch) {
        synchronized (parameters) {
            parameters.putAll(values);
        }
        return CompletableDeferredKt.CompletableDeferred(Unit.INSTANCE);
    }
}
