// Stand-in for a library's quiet close: closes, answering the failure instead of throwing it.
package util;

public final class Closeables {
    /** Closes closeable; answers the exception closing threw, or null. */
    public static Object tryClose(AutoCloseable closeable) {
        try {
            closeable.close();
            return null;
        } catch (Exception e) {
            return e;
        }
    }
}
