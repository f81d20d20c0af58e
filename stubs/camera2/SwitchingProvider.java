// Stand-in for Dagger's generated SwitchingProvider: id picks the use-case part it provides.
package camera2;

public final class SwitchingProvider implements dagger.internal.Provider {
    public final CameraParts cameraHolder;
    public final UseCaseComponents components;
    public final int id;

    public SwitchingProvider(ConfigHolder holder, CameraParts cameraHolder, UseCaseComponents components, int id) {
        this.cameraHolder = cameraHolder;
        this.components = components;
        this.id = id;
    }

    /** Ids 0 to 2 come from the use-case config; the others are the camera component's parts. */
    @Override
    public Object get() {
        switch (id) {
            case 0:
                return components.config.graphStateAdapter;
            case 1:
                return new LazyProvider(components.config, 0).get();
            case 2:
                return components.config.sessionConfigAdapter;
            default:
                return cameraHolder.get(id);
        }
    }
}
