// Stand-in for the camera pipeline's 3A state control: template, flash, torch and mode overrides behind one lock.
package control;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlinx.coroutines.CompletableDeferred;

public final class CameraController {
    public final Object lock = new Object();
    public final CameraProvider camera;

    /** Where 3A updates go; null while the camera is not active. */
    public volatile CameraSession session;

    /** The request template (CameraDevice.TEMPLATE_*), preview (1) to start with. */
    public int focusMode = 1;

    /** Id of the latest 3A update; an older update that finds another id gives way. */
    public long requestId;

    /** ImageCapture flash mode: 0 auto, 1 on, 2 off. */
    public int flashMode = 2;
    public boolean torchEnabled;
    public Integer aeModeOverride;
    public Integer afModeOverride;

    /** Signals (CompletableDeferred) waiting for the pending 3A update. */
    public final Set listeners = new LinkedHashSet();

    public CameraController(CameraProvider camera) {
        this.camera = camera;
    }

    /** The 3A state changed: a new update id supersedes any update still in flight. */
    public void refresh() {
        // Only the id moves here; camera-pipe's 3A control also builds the AE, AF and AWB
        // parameters and submits them.
        synchronized (lock) {
            requestId++;
        }
    }

    /** Fails and drops every waiting signal. */
    public void fail(Throwable error) {
        ArrayList signals;
        synchronized (lock) {
            signals = new ArrayList(listeners);
            listeners.clear();
        }
        for (Object signal : signals) {
            ((CompletableDeferred) signal).completeExceptionally(error);
        }
    }

    /** The override if set; with the torch on, ON (1); else by flash mode: auto ON_AUTO_FLASH (2), on ON_ALWAYS_FLASH (3), off ON (1). */
    public int resolveAeMode(int flashMode, boolean torchEnabled, Integer aeModeOverride) {
        if (aeModeOverride != null) {
            return aeModeOverride;
        }
        if (torchEnabled) {
            return 1;
        }
        return flashMode == 0 ? 2 : flashMode == 1 ? 3 : 1;
    }
}
