// Stand-in for the camera pipeline's capture session holder: plain, it only notes that it was closed.
package device;

public final class SessionHolder {
    public volatile boolean closed;

    public void close() {
        closed = true;
    }
}
