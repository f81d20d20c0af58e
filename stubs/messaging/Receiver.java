// Stand-in for an event bus's subscriber.
package messaging;

public interface Receiver {
    void deliver(Message message);
}
