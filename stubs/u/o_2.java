// Stand-in for the camera pipeline's frame metadata (renamed): a is the capture result values by key.
package u;

import java.util.Map;

public final class o_2 {
    public Map a;
}
