// Stand-in for camera-pipe's StreamGraph (renamed): b maps each output config (t.c0_2) to its stream (t.d0_2).
package x;

import java.util.Map;

public final class g0_2 {
    public final Map b;

    public g0_2(Map b) {
        this.b = b;
    }
}
