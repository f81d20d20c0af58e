// Stand-in for CameraX's ExtraCroppingQuirk: Samsung models whose camera crops more than asked.
package androidx.camera.camera2.compat.quirk;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

public final class ExtraCroppingQuirk {
    static final List<String> MODELS = Arrays.asList("SM-T580", "SM-J710MN", "SM-A320FL", "SM-G570M", "SM-G610F", "SM-G610M");

    /** Whether the quirk applies to this device. */
    public static boolean load() {
        return "samsung".equalsIgnoreCase(Build.BRAND) && MODELS.contains(Build.MODEL.toUpperCase());
    }
}
