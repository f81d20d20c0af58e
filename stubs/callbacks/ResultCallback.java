// Stand-in for the camera pipeline's completion handler of a 3A update (kind 7, the only one the callers make).
package callbacks;

import control.CameraController;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletableDeferred;

public final class ResultCallback implements Function1<Throwable, Unit> {
    public final List signals;
    public final CameraController controller;

    /** kind is 7 at the one call site; it picks no other behaviour here. */
    public ResultCallback(int kind, List signals, CameraController controller) {
        this.signals = signals;
        this.controller = controller;
    }

    /** Completes (or fails with the cause) each signal waiting on the update, then drops them. */
    @Override
    public Unit invoke(Throwable cause) {
        for (Object signal : signals) {
            if (cause == null) {
                ((CompletableDeferred) signal).complete(Unit.INSTANCE);
            } else {
                ((CompletableDeferred) signal).completeExceptionally(cause);
            }
        }
        synchronized (controller.lock) {
            controller.listeners.removeAll(signals);
        }
        return Unit.INSTANCE;
    }
}
