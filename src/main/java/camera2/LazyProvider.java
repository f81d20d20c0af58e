package camera2;

public final class LazyProvider implements javax.inject.Provider {
    public final UseCaseCameraConfig config;
    public final int mode;

    public LazyProvider(UseCaseCameraConfig config, int i) {
        this.mode = i;
        this.config = config;
    }

    /**
     * Both modes read lazyCreationResult. Mode 0 passes its config to the graph factory, and any other
     * mode returns its surfaceMap as is.
     */
    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                {
                    UseCaseCameraConfig config = this.config;
                    return (graph.CameraGraph) config.cameraGraphFactory.invoke(((GraphCreationResult) config.lazyCreationResult.getValue()).config);
                }
            default:
                return ((GraphCreationResult) this.config.lazyCreationResult.getValue()).surfaceMap;
        }
    }
}
