// Stand-in for the camera component: hands out its use-case camera session.
package camera2;

public final class CameraComponent {
    public final UseCaseCameraSession session;

    public CameraComponent(UseCaseCameraSession session) {
        this.session = session;
    }

    public UseCaseCameraSession getSession() {
        return session;
    }
}
