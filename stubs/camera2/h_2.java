// Stand-in for the use-case graph config: providers of the camera graph (a) and of its output-config-to-surface map (d).
package camera2;

public final class h_2 {
    public final f8.a_2 a;
    public final f8.a_2 d;

    public h_2(f8.a_2 a, f8.a_2 d) {
        this.a = a;
        this.d = d;
    }

    /** The camera graph. */
    public graph.CameraGraph a() {
        return (graph.CameraGraph) a.get();
    }
}
