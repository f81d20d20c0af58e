// Stand-in for the camera pipeline's support check of a camera's metadata.
package info;

import android.hardware.camera2.CameraCharacteristics;

public final class CameraInfoCheck {
    /** The check meant can't be read from the code; plainest: the camera reports a hardware level above LEGACY. */
    public static Boolean isSupported(CameraMetadata info) {
        Object level = info.values.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        return level instanceof Integer && (Integer) level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }
}
