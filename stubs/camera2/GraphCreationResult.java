// Stand-in for camera-pipe-integration's graph creation result: the camera graph's config and its output-config-to-surface map.
package camera2;

public final class GraphCreationResult {
    public final Object config;
    public final Object surfaceMap;

    public GraphCreationResult(Object config, Object surfaceMap) {
        this.config = config;
        this.surfaceMap = surfaceMap;
    }
}
