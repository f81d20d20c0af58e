// Stand-in for CameraX's DeviceQuirks: this device's quirks, loaded once.
package quirks;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;

import java.util.ArrayList;
import java.util.List;

import surface.Lock;

public final class QuirkRegistry {
    public static final Lock quirks = load();

    public static Lock instance() {
        return quirks;
    }

    static Lock load() {
        // Only ExtraCroppingQuirk is checked; CameraX's DeviceQuirks loads many more.
        List<Object> list = new ArrayList<>();
        if (ExtraCroppingQuirk.load()) {
            list.add(new ExtraCroppingQuirk());
        }
        return new Lock(list);
    }
}
