// Stand-in for the camera pipeline's CameraDeviceSetupCompat: the implementations opened, in order.
package setup;

import java.util.List;

public final class CameraIdList {
    public final List<CameraIdItem> items;

    public CameraIdList(List<CameraIdItem> items) {
        this.items = items;
    }
}
