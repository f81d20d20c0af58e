/*
 * Both constructor branches look up the ExtraCroppingQuirk from the QuirkRegistry instance and
 * store it in the single field. Variant 1 also reads the static QuirkRegistry.quirks field before
 * the lookup.
 */
package camera;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;

import quirks.QuirkRegistry;

import surface.Lock;

public final class CameraQuirks {
    public final ExtraCroppingQuirk extraCroppingQuirk;

    /**
     * Only variant 1 takes the first branch; every other value, including 0 and negatives,
     * performs the same lookup through the default branch.
     */
    public CameraQuirks(int variant) {
        switch (variant) {
            case 1:
                {
                    Lock quirks = QuirkRegistry.quirks;
                    this.extraCroppingQuirk = (ExtraCroppingQuirk) QuirkRegistry.instance().get(ExtraCroppingQuirk.class);
                    return;
                }
            default:
                {
                    ExtraCroppingQuirk quirk = (ExtraCroppingQuirk) QuirkRegistry.instance().get(ExtraCroppingQuirk.class);
                    this.extraCroppingQuirk = quirk;
                    return;
                }
        }
    }
}
