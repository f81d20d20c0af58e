/*
 * Exercises Camera2Control option updates against a CameraSession. An update with a session
 * applies the builder's options and returns a Completion. That Completion finishes only when a
 * capture result carries the session's tags, and it also settles earlier updates. A forcing update
 * fails earlier ones with an "updated with new options" message.
 */
package app.camera;

import static org.junit.Assert.*;

import async.Completion;
import capture.CaptureOptions;
import config.*;
import java.util.Map;
import org.junit.Test;
import pipeline.CaptureConfig;
import session.*;

public class Camera2ControlTest {
    final Camera2Control control = new Camera2Control();
    final CameraSession session = new CameraSession();

    /**
     * Returns the failure message of a completed Completion, or null when it succeeded or has not
     * finished.
     */
    static String failure(Completion c) {
        Throwable t = c.deferred.getCompletionExceptionOrNull();
        return t == null ? null : t.getMessage();
    }

    @Test
    public void updateAppliesTaggedOptionsAndTheTaggedCaptureCompletesIt() {
        OptionKey ae = new OptionKey("ae");
        control.optionsBuilder.options.insertOption(ae, OptionPriority.ALWAYS_OVERRIDE, 3);
        // With a null session the update is only queued and nothing is applied.
        Completion queued = control.updateOptions(null, false);
        Completion first = control.updateOptions(session, false);
        Completion second = control.updateOptions(session, false);
        assertEquals(Map.of(ae, 3), session.options.values);
        // A capture whose tag entry is first's hashCode does not match, so first stays open.
        control.onComplete(new CaptureConfig(Map.of(OptionsKey.TAGS, new CaptureOptions(Map.of("Camera2CameraControl.tag", first.hashCode())))), 1, null);
        assertFalse(first.deferred.isCompleted());
        // A capture carrying session.tags completes the latest update. The earlier and queued ones
        // complete with it, and first completes without failure.
        control.onComplete(new CaptureConfig(Map.of(OptionsKey.TAGS, new CaptureOptions(session.tags))), 2, null);
        assertTrue(second.deferred.isCompleted() && first.deferred.isCompleted() && queued.deferred.isCompleted());
        assertNull(failure(first));
    }

    @Test
    public void newerUpdatesFailEarlierOnes() {
        Completion first = control.updateOptions(session, false);
        // Passing true makes this update fail the previous one.
        control.updateOptions(session, true);
        assertEquals("Camera2CameraControl was updated with new options.", failure(first));
        Completion pending = control.updateOptions(null, false);
        Completion newest = control.updateOptions(null, false);
        // Later updates without a session fail the still-pending queued one with the same message.
        // Only the newest is kept in _session.
        assertEquals(failure(first), failure(pending));
        assertSame(newest, control._session);
    }
}
