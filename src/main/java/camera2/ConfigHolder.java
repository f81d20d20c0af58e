package camera2;

public final class ConfigHolder {
    public final ComponentHolder store;
    public final ConfigHolder self = this;

    public ConfigHolder(ComponentHolder store) {
        this.store = store;
    }

    /**
     * The cast throws ClassCastException when store.component holds anything other than a CameraComponent.
     */
    public final UseCaseCameraSession getSession() {

        // Reads the component from the store and its value, checking both for null
        CameraComponent component = (CameraComponent) store.component;
        dagger.internal.Preconditions.checkNotNullFromComponent(component);
        UseCaseCameraSession session = component.getSession();
        dagger.internal.Preconditions.checkNotNullFromComponent(session);
        return session;
    }
}
