/*
 * Keeps a camera's capture options in step with its current capture session and fails pending work
 * when control goes inactive. The session listener callbacks store the session and, on a new
 * session, reset the setup, apply the exposure option and push options to the camera.
 * applyCaptureRequestOptions writes option overrides under the camera's options lock, triggers an
 * update on the stored session and returns a future tied to that request's completion. reset
 * clears both pending session completers under the session lock before clearing the setup.
 */
package app.camera2;

import common.ControlException;

import app.camera.Camera2Control;

import app.sync2.MultiTask;

import concurrent.Completer;
import concurrent.RequestSession;

import requests.RequestTask;

import config.OptionKey;
import config.OptionPriority;

import completion.CompleterBuilder;
import completion.CompleterImpl;
import completion.Resolver;

import futures.FutureFactory;

import capture.CameraOptions;
import capture.CameraSessionListener;
import capture.CameraSetup;
import capture.CaptureSession;

import async.ResultFuture;

import java.util.Set;

public final class CameraControlAdapter implements CameraSessionListener {
    public final Camera2Control camera;
    public final CameraOptions options;
    public final CameraSetup setup;
    public CaptureSession session;

    public CameraControlAdapter(Camera2Control camera, CameraOptions options, CameraSetup setup) {
        this.camera = camera;
        this.options = options;
        this.setup = setup;
    }

    /**
     * Always records the new session, even null; a null session only clears the field and skips
     * reconfiguration.
     */
    @Override
    public final void onSessionChanged(CaptureSession sessionToConfig) {
        this.session = sessionToConfig;
        if (sessionToConfig != null) {
            // The setup is cleared before exposure is applied, so the camera starts from a fresh
            // setup carrying only the configured exposure option.
            this.setup.clear(this.camera);
            this.setup.apply(this.camera, this.options.exposure);
            this.camera.updateOptions(sessionToConfig, false);
        }
    }

    /**
     * Uses the session last stored by onSessionChanged; the returned future completes through the
     * completer wired to the request below.
     */
    public final ResultFuture applyCaptureRequestOptions(ExposureStateProvider optionSource) {
        // Every option of the source overrides the current request options.
        synchronized (this.camera.optionsLock) {
            for (OptionKey key : (Set<OptionKey>) optionSource.listOptions()) {
                this.camera.optionsBuilder.options.insertOption(key, OptionPriority.ALWAYS_OVERRIDE, optionSource.retrieveOption(key));
            }
        }
        // Unlike onSessionChanged, this update passes true and its returned request is used to
        // track completion.
        RequestSession request = this.camera.updateOptions(this.session, true);
        CompleterBuilder builder = new CompleterBuilder();
        builder.resolver = new Resolver();
        CompleterImpl completer = new CompleterImpl(builder);
        builder.completer = completer;
        builder.tag = MultiTask.class;
        try {
            // If registering the completion task throws, the exception goes to the completer, so
            // the caller sees it through the returned future.
            request.onCompletion(new RequestTask(3, builder, request));
            builder.tag = "addCaptureRequestOptions";
        } catch (Exception exc) {
            completer.setException(exc);
        }
        return FutureFactory.fromCompleter(completer);
    }

    @Override
    public final void reset() {
        synchronized (this.camera.sessionLock) {
            Completer session = this.camera.session;
            if (session != null) {
                // Each field is set to null before its completer is failed, so this path fails a
                // given completer only once.
                this.camera.session = null;
                session.fail(new ControlException("The camera control has became inactive."));
            }
            session = this.camera._session;
            if (session != null) {
                this.camera._session = null;
                session.fail(new ControlException("The camera control has became inactive."));
            }
        }
        // Runs outside sessionLock, after both pending completers have been failed.
        this.setup.clear(this.camera);
    }
}
