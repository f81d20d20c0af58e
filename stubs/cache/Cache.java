// Stand-in for a camera library's stream cache: entries by stream key, guarded by lock.
package cache;

import java.util.HashMap;

public final class Cache {
    public final Object lock = new Object();
    public final HashMap entries = new HashMap();
}
