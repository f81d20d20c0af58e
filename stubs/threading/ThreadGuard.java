// Stand-in for a library's guard that marks the thread while one of its callbacks runs.
package threading;

public final class ThreadGuard {
    public final ThreadLocal inCallback = new ThreadLocal();
}
