// Stand-in for camera-pipe's RequestMetadata: the values a finished capture request carried.
package pipeline;

import java.util.Map;

import session.OptionsKey;

public final class CaptureConfig {
    public final Map<OptionsKey, Object> values;

    public CaptureConfig(Map<OptionsKey, Object> values) {
        this.values = values;
    }

    public Object getOrDefault(OptionsKey key, Object defaultValue) {
        return values.getOrDefault(key, defaultValue);
    }
}
