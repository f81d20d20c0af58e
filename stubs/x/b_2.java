// Stand-in for camera-pipe's CameraGraph (renamed): c is its stream graph.
package x;

public class b_2 {
    public final g0_2 c;

    public b_2(g0_2 c) {
        this.c = c;
    }
}
