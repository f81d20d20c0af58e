// Stand-in for Firebase components' DeferredHandler; nothing of it is called here.
package logging;

public interface Logger {
}
