// Stand-in for CameraX's Config / MutableOptionsBundle: request options by key.
package config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ExposureState {
    /**
     * Keys keep insertion order; CameraX's bundle lists options sorted by id.
     */
    public final Map<OptionKey, Object> values = new LinkedHashMap<>();

    public Set<OptionKey> listOptions() {
        return Collections.unmodifiableSet(values.keySet());
    }

    public Object retrieveOption(OptionKey key) {
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException("Option does not exist: " + key);
        }
        return values.get(key);
    }

    /** ALWAYS_OVERRIDE, the only priority used, replaces the earlier value. */
    public void insertOption(OptionKey key, OptionPriority priority, Object value) {
        values.put(key, value);
    }
}
