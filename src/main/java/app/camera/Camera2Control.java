/*
 * Pushes the current camera options into an active session and returns a Completion that finishes
 * when a capture tagged with that update is reported done. updateOptions stores the newest
 * Completion in session when a session is given, or parks it in _session when none is. onComplete,
 * called for each finished capture, matches the capture's tag against session and then completes
 * both fields. optionsLock guards the builder and sessionLock guards both Completion fields, so
 * the two methods never race on them.
 */
package app.camera;

import async.Cancellable;
import async.Completion;

import common.ControlException;
import cameracore.OptionsBuilder;

import capture.CaptureOptions;

import frames.FrameInfo;

import java.util.Collections;
import java.util.Map;

import pipeline.CameraControl;
import pipeline.CaptureConfig;

import runtime.Checks;

import session.CameraSession;
import session.Options;
import session.OptionsKey;
import session.Propagation;

public final class Camera2Control implements CameraControl {
    public Completion session;
    public Completion _session;
    public final Object optionsLock = new Object();
    public final Object sessionLock = new Object();
    public OptionsBuilder optionsBuilder = new OptionsBuilder(1);

    public final Completion updateOptions(CameraSession cameraSession, boolean cancelPrevious) {
        Completion completion = new Completion();
        Options options;
        synchronized (this.optionsLock) {
            options = this.optionsBuilder.build();
        }
        synchronized (this.sessionLock) {
            if (cameraSession != null) {
                Completion previous = this.session;
                // With cancelPrevious the older unfinished update fails at once; otherwise the new
                // completion is linked to it through Propagation.
                if (cancelPrevious) {
                    if (previous != null) {
                        previous.fail(new ControlException("Camera2CameraControl was updated with new options."));
                    }
                } else if (previous != null) {
                    Propagation.link(completion, previous);
                }
                this.session = completion;
                // The tag is the completion's hash code, which onComplete recomputes from session
                // to recognise the capture this update produced.
                Map tagMap = Collections.singletonMap("Camera2CameraControl.tag", Integer.valueOf(completion.hashCode()));
                cameraSession.applyOptions(options, tagMap);
            } else {
                // Without a session nothing is applied: an earlier parked completion fails, and
                // the new one waits until a later tagged update finishes in onComplete.
                Completion previous = this._session;
                if (previous != null) {
                    previous.fail(new ControlException("Camera2CameraControl was updated with new options."));
                }
                this._session = completion;
            }
        }
        return completion;
    }

    @Override
    public final void onComplete(CaptureConfig captureConfig, long frameNumber, FrameInfo frameInfo) {
        synchronized (this.sessionLock) {
            Cancellable current = this.session;
            if (current != null) {
                Integer tag = current.hashCode();
                // The capture carrying the tag of the latest update has finished.
                if (Checks.areEqual(((CaptureOptions) captureConfig.getOrDefault(OptionsKey.TAGS, CaptureOptions.EMPTY)).values.get("Camera2CameraControl.tag"), tag)) {
                    current.complete(null);
                    this.session = null;
                    Cancellable pending = this._session;
                    if (pending != null) {
                        pending.complete(null);
                        this._session = null;
                    }
                }
            }
        }
    }
}
