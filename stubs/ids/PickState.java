// Stand-in for the camera pipeline's camera identifier factory.
package ids;

import base.AlertNotifier;

public final class PickState {
    /** An identifier for a system camera id; a blank id is rejected. The callers pass null for the other two parts. */
    public static AlertNotifier identifierOf(String cameraId, Object physicalId, Object info) {
        if (cameraId.trim().isEmpty()) {
            throw new IllegalArgumentException("Camera id must not be blank");
        }
        return new AlertNotifier(cameraId);
    }
}
