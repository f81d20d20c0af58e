// Stand-in for the camera pipeline's "all keys" marker, told apart by identity.
package sets;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class KeySets {
    public static final Set<String> ALL = Collections.unmodifiableSet(new HashSet<>());
}
