// Stand-in for the use-case graph config: providers of the camera graph and of its output-config-to-surface map.
package camera2;

public final class UseCaseGraphConfig {
    public final javax.inject.Provider cameraGraph;
    public final javax.inject.Provider surfaceMap;

    public UseCaseGraphConfig(javax.inject.Provider cameraGraph, javax.inject.Provider surfaceMap) {
        this.cameraGraph = cameraGraph;
        this.surfaceMap = surfaceMap;
    }

    /** The camera graph. */
    public graph.CameraGraph graph() {
        return (graph.CameraGraph) cameraGraph.get();
    }
}
