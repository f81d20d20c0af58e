// Stand-in for kotlin-stdlib's check() failure (renamed): throws IllegalStateException with the message.
package debug;

public final class DebugLog {
    private DebugLog() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
