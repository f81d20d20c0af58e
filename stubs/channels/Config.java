// Stand-in for the camera pipeline's element channel: send adds, poll takes the oldest or gives Terminal.EMPTY.
package channels;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class Config {
    private final ConcurrentLinkedQueue<Object> elements = new ConcurrentLinkedQueue<>();

    public void send(Object element) {
        elements.add(element);
    }

    public Object poll() {
        Object element = elements.poll();
        return element != null ? element : Terminal.EMPTY;
    }
}
