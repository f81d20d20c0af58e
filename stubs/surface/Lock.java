// Stand-in for CameraX's Quirks: the quirks that apply to a device, looked up by class.
package surface;

import java.util.List;

public final class Lock {
    public final List<Object> quirks;

    public Lock(List<Object> quirks) {
        this.quirks = quirks;
    }

    /** The first quirk of type, or null when none applies. */
    public Object get(Class type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
