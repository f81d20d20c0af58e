// Stand-in for Firebase components' LazySet: providers are queued until its values exist.
package components;

import java.util.HashSet;
import java.util.Set;

public final class Holder {
    public final Set pending = new HashSet();
    /** Null until the values are made from the pending providers. */
    public Set values;
}
