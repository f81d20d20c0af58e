// Stand-in for camera-pipe-integration's SessionConfigAdapter.
package app.sync2;

public class k0_2 {
}
