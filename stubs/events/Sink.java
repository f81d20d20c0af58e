// Stand-in for a library's event sink: a batch of items goes to its listener.
package events;

import java.util.List;

public final class Sink {
    public final Listener listener;

    public Sink(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void deliver(List items);
    }
}
