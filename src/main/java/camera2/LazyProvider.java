package camera2;

public final class LazyProvider implements f8.a_2 {
    public final UseCaseCameraConfig config;
    public final int mode;

    public LazyProvider(UseCaseCameraConfig config, int i) {
        this.mode = i;
        this.config = config;
    }

    /**
     * Both modes read lazyCreationResult. Mode 0 passes its a to the graph factory, and any other
     * mode returns its b as is.
     */
    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                {
                    UseCaseCameraConfig config = this.config;
                    return (graph.CameraGraph) config.cameraGraphFactory.g(((q.g_2) config.lazyCreationResult.getValue()).a);
                }
            default:
                return ((q.g_2) this.config.lazyCreationResult.getValue()).b;
        }
    }
}
