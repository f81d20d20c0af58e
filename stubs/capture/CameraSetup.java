// Stand-in for the camera's request-option setup: clears and refills a camera control's request options.
package capture;

import app.camera.Camera2Control;

import config.ExposureState;
import config.OptionKey;
import config.OptionPriority;

public class CameraSetup {
    /** Drops every request option the control holds. */
    public void clear(Camera2Control camera) {
        synchronized (camera.optionsLock) {
            camera.optionsBuilder.options.values.clear();
        }
    }

    /** Puts every option of exposure into the control's request options. */
    public void apply(Camera2Control camera, ExposureState exposure) {
        synchronized (camera.optionsLock) {
            for (OptionKey key : exposure.listOptions()) {
                camera.optionsBuilder.options.insertOption(key, OptionPriority.ALWAYS_OVERRIDE, exposure.retrieveOption(key));
            }
        }
    }
}
