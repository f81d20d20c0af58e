// Stand-in for camera-pipe-integration's InactiveSurfaceCloser: closes the surfaces of configured outputs.
package camera;

import graph.CameraGraph;

import surface.Key;

public interface Sink {
    /** Remembers that deferrableSurface is configured on graph's stream streamId. */
    void enqueue(int streamId, Key deferrableSurface, CameraGraph graph);

    /** Closes every remembered output and forgets them. */
    void flush();

    /** Closes the remembered output of surface, now inactive. */
    void removeMatching(Key surface);
}
