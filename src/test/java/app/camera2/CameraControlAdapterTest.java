/*
 * Drives CameraControlAdapter over a Camera2Control, built with CameraOptions holding exposure
 * option ae=1. A session change resets the builder, reapplies that exposure and pushes it to the
 * session. applyCaptureRequestOptions merges options and returns a future that follows the tagged
 * capture. reset fails current and pending work with an inactive message and empties the builder.
 */
package app.camera2;

import static org.junit.Assert.*;

import app.camera.Camera2Control;
import async.ResultFuture;
import capture.*;
import config.*;
import java.util.Map;
import org.junit.Test;
import pipeline.CaptureConfig;
import session.OptionsKey;

public class CameraControlAdapterTest {
    final OptionKey ae = new OptionKey("ae");
    final OptionKey af = new OptionKey("af");
    final Camera2Control camera = new Camera2Control();
    final CameraControlAdapter adapter = new CameraControlAdapter(camera, new CameraOptions(state(ae, 1)), new CameraSetup());
    final CaptureSession session = new CaptureSession();

    /**
     * Builds an ExposureState holding one ALWAYS_OVERRIDE option.
     */
    static ExposureState state(OptionKey key, Object value) {
        ExposureState s = new ExposureState();
        s.insertOption(key, OptionPriority.ALWAYS_OVERRIDE, value);
        return s;
    }

    @Test
    public void onSessionChangedResetsSetupReappliesExposureAndPushes() {
        // af=9 is written straight into the builder before any session exists.
        camera.optionsBuilder.options.insertOption(af, OptionPriority.ALWAYS_OVERRIDE, 9);
        adapter.onSessionChanged(null);
        assertNull(camera.session);
        adapter.onSessionChanged(session);
        // Only ae=1 reaches the session, so the session change cleared the direct af entry and
        // reapplied just the adapter's exposure.
        assertEquals(Map.of(ae, 1), session.options.values);
    }

    @Test
    public void applyOptionsOverridesAndTheFutureFollowsTheRequest() {
        adapter.onSessionChanged(session);
        ExposureState source = state(ae, 2);
        source.insertOption(af, OptionPriority.ALWAYS_OVERRIDE, 5);
        ResultFuture future = adapter.applyCaptureRequestOptions(new ExposureStateProvider(source));
        // ae=2 overrides the initial 1, and af=5 is added alongside it.
        assertEquals(Map.of(ae, 2, af, 5), session.options.values);
        // The future stays open until a capture result carrying the session's tags arrives; then
        // it completes normally.
        assertFalse(future.isDone());
        camera.onComplete(new CaptureConfig(Map.of(OptionsKey.TAGS, new CaptureOptions(session.tags))), 1, null);
        assertTrue(future.isDone() && !future.isCompletedExceptionally());
    }

    @Test
    public void resetFailsCurrentAndPending() {
        adapter.onSessionChanged(session);
        ResultFuture current = adapter.applyCaptureRequestOptions(new ExposureStateProvider(state(af, 3)));
        // A second update with no session sits pending next to the adapter's request.
        async.Completion pending = camera.updateOptions(null, false);
        adapter.reset();
        String inactive = "The camera control has became inactive.";
        // handle maps the exceptional completion to its message; both the future and the raw
        // Completion get the same text.
        assertEquals(inactive, current.handle((v, e) -> e.getMessage()).join());
        assertEquals(inactive, pending.deferred.getCompletionExceptionOrNull().getMessage());
        assertTrue(camera.optionsBuilder.options.values.isEmpty());
    }
}
