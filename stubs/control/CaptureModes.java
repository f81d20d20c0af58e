// Stand-in for the camera pipeline's metadata helpers: the AE, AF and AWB modes a camera supports.
package control;

import java.util.List;

import metadata.Characteristics;

public final class CaptureModes {
    /** The preferred AE mode if listed, else ON (1) if listed, else OFF (0). */
    public static Integer supportedAeMode(Characteristics characteristics, int preferred) {
        if (characteristics.aeModes.contains(preferred)) {
            return preferred;
        }
        return characteristics.aeModes.contains(1) ? 1 : 0;
    }

    public static List<Integer> afModes(Characteristics characteristics) {
        return characteristics.afModes;
    }

    public static List<Integer> awbModes(Characteristics characteristics) {
        return characteristics.awbModes;
    }
}
