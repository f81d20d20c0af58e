// Stand-in for the library's release in progress (renamed): keeps the context updates handed to it.
package app.state;

import java.util.ArrayList;
import java.util.List;

public final class Releasing {
    public final List<Object> updates = new ArrayList<>();

    public synchronized void update(Object value) {
        updates.add(value);
    }
}
