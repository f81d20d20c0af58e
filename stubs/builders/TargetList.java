// Stand-in for kotlin-stdlib's ListBuilder (renamed): an ArrayList until ListFactory.build makes it read-only.
package builders;

import java.util.ArrayList;

public final class TargetList extends ArrayList {
    public TargetList(int initialCapacity) {
        super(initialCapacity);
    }
}
