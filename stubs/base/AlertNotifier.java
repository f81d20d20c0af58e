// Stand-in for the camera pipeline's camera identifier: the system camera id.
package base;

public final class AlertNotifier {
    public final String id;

    public AlertNotifier(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "CameraIdentifier{" + id + "}";
    }
}
