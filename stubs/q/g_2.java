// Stand-in for camera-pipe-integration's graph creation result: a the camera graph's config, b its output-config-to-surface map.
package q;

public final class g_2 {
    public final Object a;
    public final Object b;

    public g_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
