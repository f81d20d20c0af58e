// Stand-in for CameraX's ReadableConfig: options read through the bundle getExposureState returns.
package config;

import java.util.Set;

public interface ExposureSource {
    ExposureState getExposureState();

    default Set<OptionKey> listOptions() {
        return getExposureState().listOptions();
    }

    default Object retrieveOption(OptionKey key) {
        return getExposureState().retrieveOption(key);
    }
}
