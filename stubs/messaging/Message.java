// Stand-in for an event bus's event; nothing in it is read here.
package messaging;

public final class Message {
}
