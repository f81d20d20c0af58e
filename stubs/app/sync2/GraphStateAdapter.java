// Stand-in for camera-pipe-integration's GraphStateToCameraStateAdapter.
package app.sync2;

public class GraphStateAdapter {
}
