// Stand-in for androidx.datastore's MutablePreferences (renamed): the values by key.
package z1;

import java.util.LinkedHashMap;
import java.util.Map;

public final class b_2 {
    public final Map<d_2, Object> values = new LinkedHashMap<>();

    /** set(key, value); a null value removes the key. */
    public void c(d_2 key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
