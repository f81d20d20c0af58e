// Stand-in for a camera library's session holding its stream cache.
package camera;

import cache.Cache;

public final class Session {
    public final Cache cache = new Cache();
}
